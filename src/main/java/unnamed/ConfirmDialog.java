/*
 * Asks the user whether to leave the online game, using a fixed title and message from resources,
 * and passes the answer to MainActivity.onLeaveOnlineGameAnswer() as a boolean. The dialog cannot
 * be cancelled, so it closes only through its two buttons.
 */
package unnamed;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.Window;

import it.dt.scopaa15.R;
import it.dt.scopaa15.ui.CustomButton;
import it.dt.scopaa15.ui.CustomTextView;
import it.dt.scopaa15.ui.MainActivity;

public class ConfirmDialog extends Dialog implements View.OnClickListener {

    private CustomButton positiveButton;
    private CustomButton negativeButton;
    private MainActivity activity;
    private CustomTextView titleText;
    private CustomTextView messageText;

    public ConfirmDialog(final MainActivity activity) {

        super(activity);

        requestWindowFeature(Window.FEATURE_NO_TITLE);                  // rimozione titolo
        setContentView(R.layout.info_dialog);

        this.activity = activity;

        titleText = findViewById(R.id.tvTitle);
        titleText.setText(" " + activity.getResources().getString(R.string.dConfirmChangeTurnHeader));
        titleText.setVisibility(View.VISIBLE);

        messageText = findViewById(R.id.tvMessage);
        messageText.setText(activity.getResources().getString(R.string.dConfirmChangeTurnMessage));
        messageText.setVisibility(View.VISIBLE);

        positiveButton = findViewById(R.id.bPositive);
        positiveButton.setText(activity.getResources().getString(R.string.dPositive));
        positiveButton.setVisibility(View.VISIBLE);
        positiveButton.setOnClickListener(this);

        negativeButton = findViewById(R.id.bNegative);
        negativeButton.setText(activity.getResources().getString(R.string.dNegative));
        negativeButton.setVisibility(View.VISIBLE);
        negativeButton.setOnClickListener(this);

        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setCanceledOnTouchOutside(false);
        // Neither the back key nor outside touches close it, so the user must answer with a
        // button.
        setCancelable(false);
    }

    /**
     * Sets the held activity to null; onClick() calls through this same field.
     */
    public void releaseActivity() {
        activity = null;
    }

    @Override
    public void onClick(View view) {

        // Only button clicks forward an answer: true for bPositive, false for the negative button.
        if(view instanceof CustomButton)
        {
            activity.onLeaveOnlineGameAnswer(view.getId() == R.id.bPositive);
        }

        // The dialog closes after every click, whatever the view.
        dismiss();
    }
}
