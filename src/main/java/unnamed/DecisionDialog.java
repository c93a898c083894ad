/*
 * Asks whether to save the current game, using fixed resource texts, and hands the answer to
 * MainActivity.saveCurrentGame() as a boolean before closing. It reuses the shared info_dialog
 * layout, filling in its title, message and both buttons. The back key and outside touches do not
 * dismiss it.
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

public class DecisionDialog extends Dialog implements View.OnClickListener {

    private CustomTextView titleText;
    private CustomTextView messageText;
    private CustomButton positiveButton;
    private CustomButton negativeButton;
    private MainActivity activity;

    public DecisionDialog(MainActivity activity) {

        super(activity);

        requestWindowFeature(Window.FEATURE_NO_TITLE);                  // rimozione titolo
        setContentView(R.layout.info_dialog);

        this.activity = activity;

        titleText = findViewById(R.id.tvTitle);
        // The title gets a leading space before the resource text, as in the other dialogs built
        // on info_dialog.
        titleText.setText(" " + activity.getResources().getString(R.string.dDecisionHeader));
        titleText.setVisibility(View.VISIBLE);

        messageText = findViewById(R.id.tvMessage);
        messageText.setText(activity.getResources().getString(R.string.dDecisionMessage));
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
        setCancelable(false);
    }

    /**
     * Clears the activity reference; onClick() uses this field to call saveCurrentGame().
     */
    public void releaseActivity() {
        activity = null;
    }

    @Override
    public void onClick(View view) {

        // A CustomButton click passes true only for bPositive and false for the negative button.
        if(view instanceof CustomButton)
        {
            activity.saveCurrentGame(view.getId() == R.id.bPositive);
        }

        dismiss();
    }
}
