/*
 * Shows each list item as a row of card images. Each item is a list of card views, and getView
 * inflates the configured layout, then appends one ImageView per card. Each image's bitmap comes
 * from BitmapManager, looked up by the card's seed, symbol and the adapter's current theme. A
 * theme set through setTheme is used by later getView calls.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;

import it.dt.scopaa15.ui.fragment.BoardGameFragment;

import java.util.List;

public class CardRowAdapter extends ArrayAdapter<List<BoardGameFragment.CardView>> {
    private int layoutResId;
    private Context context;
    private float scale;
    private String theme;

    public CardRowAdapter(Context context, int textViewResourceId, List<List<BoardGameFragment.CardView>> objects, String theme, float scale) {
        super(context, textViewResourceId, objects);
        layoutResId = textViewResourceId;
        this.context = context;
        this.theme = theme;
        this.scale = scale;
    }

    public void setTheme(String theme) {
        // Null or blank themes are ignored, and so is a theme that matches the current one once
        // trimmed; the value is then stored untrimmed.
        if (theme != null && !theme.trim().equals("")) {
            if (!theme.trim().equals(this.theme)) {
                this.theme = theme;
            }
        }
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        LayoutInflater vi = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // A new view is inflated for every position, and its root must be a LinearLayout because
        // the card images are added to it through that cast.
        View view = vi.inflate(layoutResId,
                null);
        List<BoardGameFragment.CardView> row = getItem(position);
        if (row != null) {
            byte numInRow = (byte) row.size();
            for (byte i = 0; i < numInRow; i++) {
                ImageView cardImage = new ImageView(context);
                cardImage.setPadding(3, 12, 3, 12);
                Bitmap cardBmp = BitmapManager.getCardBitmap(row.get(i).getSeed(), row.get(i).getSymbol(), theme);
                // Any scale in (0, 1] shrinks the bitmap by a fixed 0.8 on both axes, so 0.5 and
                // 1.0 give the same size; other values, including 0, leave it at full size.
                if (scale > 0F && scale <= 1F) {
                    cardBmp = BoardLayout.scaleBitmap(cardBmp, 0.8f, 0.8f);
                }
                cardImage.setImageBitmap(cardBmp);
                ((LinearLayout) view).addView(cardImage);
            }
        }
        return view;
    }
}
