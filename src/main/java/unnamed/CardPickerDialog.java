/*
 * Shows a card enlarged above a list of rows of cards and reports the picked row to
 * MainActivity.onCardPlayed(), together with the card's seed and symbol. showCards() is the only
 * way to open it: it stores the card, refills the adapter and, in multiplayer, starts an 8-second
 * timer that picks row 0 when it runs out. A tap on a row, a cancel and the timer all end in
 * selectCard(), which closes the dialog and stops the timer.
 */
package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.CountDownTimer;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;

import it.dt.scopaa15.R;
import it.dt.scopaa15.ui.MainActivity;
import it.dt.scopaa15.ui.fragment.BoardGameFragment;

import java.util.ArrayList;
import java.util.List;

public class CardPickerDialog extends Dialog implements DialogInterface.OnCancelListener, AdapterView.OnItemClickListener {

    private ImageView cardImage;
    private MainActivity activity;
    private String cardType;
    private BoardGameFragment.CardView currentCard;
    private CardRowAdapter adapter;
    private CountDownTimer timer;

    public CardPickerDialog(Context context, MainActivity activity, String cardType) {

        super(context);

        requestWindowFeature(Window.FEATURE_NO_TITLE);                  // rimozione titolo
        setContentView(R.layout.card_picker_dialog);

        this.activity = activity;
        this.cardType = cardType;

        cardImage = findViewById(R.id.ivCard);

        // The adapter starts empty and every showCards() refills it; 0.8F is the same scale
        // applied to the large card image.
        adapter = new CardRowAdapter(context, R.layout.board_view_card_row, new ArrayList<List<BoardGameFragment.CardView>>(), cardType, 0.8F);

        ListView list = findViewById(R.id.lvRows);
        list.setAdapter(adapter);
        list.setOnItemClickListener(this);

        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setCanceledOnTouchOutside(false);
        setCancelable(true);
        setOnCancelListener(this);

        // in modalita' multiplayer2 l'utente ha a disposizione 8 secondi per scegliere,
        // altrimenti viene scelta automaticamente la prima opzione
        timer = new CountDownTimer(8000L, 8000L) {

            @Override
            public void onTick(long millisUntilFinished) {
                // non effettuare alcuna azione
            }

            // Multiplayer is checked when the 8 seconds end, not when the timer started. If the
            // game has left multiplayer by then, nothing is picked and the dialog keeps waiting
            // for the user.
            @Override
            public void onFinish() {

                // verifica che la partita sia ancora in modalita' multiplayer2 prima di processare la
                // scelta automatica
                if(StateGameManager.getInstance().isMultiplayer()) {
                    selectCard(0);
                }
            }
        };
    }

    private void selectCard(int cardIndex) {

        // Dismissing does not fire onCancel(), so this path reports the choice only once.
        // Cancelling the timer keeps a later expiry from also reporting row 0 after the user has
        // chosen.
        dismiss();

        if(timer != null) {
            timer.cancel();
        }

        activity.onCardPlayed(currentCard.getSeed(), currentCard.getSymbol(), cardIndex);
    }

    public void showCards(BoardGameFragment.CardView currentCard, List<List<BoardGameFragment.CardView>> rows) {

        this.currentCard = currentCard;
        cardImage.setImageBitmap(BoardLayout.scaleBitmap(BitmapManager.getCardBitmap(currentCard.getSeed(), currentCard.getSymbol(), cardType), 0.8F, 0.8F));

        adapter.clear();

        for(List<BoardGameFragment.CardView> row : rows) {
            adapter.add(row);
        }

        adapter.notifyDataSetChanged();

        if(StateGameManager.getInstance().isMultiplayer() &&
           (timer != null)) {
            timer.start();
        }

        super.show();
    }

    public void setCardType(String cardType) {

        // Null, blank or unchanged card types are ignored. The type stored here is trimmed, while the
        // one from the constructor is kept as given.
        if((cardType != null) &&
           (cardType.trim().equals("") == false) &&
           (cardType.trim().equals(this.cardType) == false)) {

            this.cardType = cardType.trim();
            adapter.setTheme(this.cardType);
        }
    }

    /**
     * The back key counts as choosing row 0.
     */
    @Override
    public void onCancel(DialogInterface dialog) {
        selectCard(0);
    }

    @Override
    public void onItemClick(AdapterView<?> av, View view, int i, long l) {
        selectCard(i);
    }

    /**
     * Left empty so a plain show() cannot open the dialog before showCards() has set currentCard,
     * which selectCard() reads.
     */
    @Override
    public void show() {
        // il dialogo si mostra solo tramite showCards()
    }
}
