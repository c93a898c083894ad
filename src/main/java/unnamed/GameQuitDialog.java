/*
 * Builds a titleless quit dialog from the shared dialog_template layout, filling its title,
 * description and two buttons. Both button clicks go to onClick, which calls the matching
 * MainActivity method and then dismisses. The dialog can be closed only through its buttons.
 * detachActivity lets the owner break the link, so a later click merely dismisses.
 */
package unnamed;

import android.app.Dialog;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.Window;

import it.dt.scopaa15.R;
import it.dt.scopaa15.ui.CustomButton;
import it.dt.scopaa15.ui.CustomTextView;
import it.dt.scopaa15.ui.MainActivity;

/**
 * Confirm/cancel dialog for quitting the game. Confirm calls abandonGame and cancel calls
 * resetGameAfterMultiplayerMatch.
 */
public class GameQuitDialog extends Dialog implements View.OnClickListener {

    private MainActivity activity;
    private CustomTextView titleTextView;
    private CustomTextView messageTextView;
    private CustomButton confirmButton;
    private CustomButton cancelButton;

    public GameQuitDialog(MainActivity activity) {
        super(activity);
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.setContentView(R.layout.dialog_template);
        this.activity = activity;

        titleTextView = findViewById(R.id.template_dialog_title_textview);
        // The title text is prefixed with a single space.
        titleTextView.setText(" "+activity.getResources().getString(R.string.game_quit_title_dialog));
        titleTextView.setVisibility(View.VISIBLE);

        messageTextView = findViewById(R.id.template_dialog_description_textview);
        messageTextView.setText(activity.getResources().getString(R.string.game_quit_description_dialog));
        messageTextView.setVisibility(View.VISIBLE);

        confirmButton = findViewById(R.id.template_dialog_confirm_bplus);
        confirmButton.setText(activity.getResources().getString(R.string.dialog_quit_confirm_button));
        confirmButton.setVisibility(View.VISIBLE);
        confirmButton.setOnClickListener(this);

        cancelButton = findViewById(R.id.template_dialog_cancel_bplus);
        cancelButton.setText(activity.getResources().getString(R.string.dialog_cancel_button));
        cancelButton.setVisibility(View.VISIBLE);
        cancelButton.setOnClickListener(this);

        this.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        // Touching outside and the back key are both disabled, so a button press is the only way
        // out.
        this.setCanceledOnTouchOutside(false);
        this.setCancelable(false);
    }

    /**
     * Nulls the activity reference; onClick then skips the activity call but still dismisses.
     */
    public void detachActivity() {
        activity = null;
    }

    @Override
    public void onClick(View v) {
        if(activity!=null) {
            int buttonId = v.getId();
            if(buttonId == R.id.template_dialog_confirm_bplus) {
                activity.abandonGame();
            } else {
                activity.resetGameAfterMultiplayerMatch(true);
            }
        }
        // Runs even when detached, so the dialog always closes on a click.
        dismiss();
    }

}
