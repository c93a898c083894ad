/*
 * Shows a title and a question from resources over two buttons and closes after any click.
 * showResult() puts a won or lost text in front of the question before showing, while show()
 * restores the bare question. The answer reaches the activity through applyRematchChoice() unless
 * the activity has been released.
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

/**
 * Asks a yes/no question and passes the answer to applyRematchChoice() as a boolean.
 */
public class ResponseDialog extends Dialog implements View.OnClickListener {

    private CustomTextView titleText;
    private CustomTextView messageText;
    private CustomButton positiveButton;
    private CustomButton negativeButton;
    private MainActivity activity;

    public ResponseDialog(MainActivity activity) {

        super(activity);

        requestWindowFeature(Window.FEATURE_NO_TITLE);                  // rimozione titolo
        setContentView(R.layout.info_dialog);

        this.activity = activity;

        titleText = findViewById(R.id.tvTitle);
        titleText.setText(" " + activity.getResources().getString(R.string.dResponseHeader));
        titleText.setVisibility(View.VISIBLE);

        messageText = findViewById(R.id.tvMessage);
        messageText.setText(activity.getResources().getString(R.string.dResponseMessage));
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
        // Not cancellable: only a button closes the question.
        setCancelable(false);
    }

    public void releaseActivity() {
        activity = null;
    }

    public void showResult(boolean won) {

        // For won = true the message is the dWon string, a space, then the dResponseMessage
        // string; false uses dLost in place of dWon.
        messageText.setText(activity.getResources().getString((won == true) ? R.string.dWon : R.string.dLost) +  " " +
                activity.getResources().getString(R.string.dResponseMessage));

        // Calls super.show() to skip this class's show(), which would overwrite the won/lost text.
        super.show();
    }

    @Override
    public void onClick(View view) {

        // After releaseActivity() a click only dismisses; any view other than bPositive counts as
        // false.
        if(activity != null) {
            activity.applyRematchChoice(view.getId() == R.id.bPositive);
        }

        dismiss();
    }

    @Override
    public void show() {

        // Resets the message so a prefix left by an earlier showResult() does not remain.
        messageText.setText(activity.getResources().getString(R.string.dResponseMessage));
        super.show();
    }
}
