/*
 * Shows a borderless prompt, built from the profile layout with its title, message and two buttons
 * filled from string resources, that offers to start sign-in now or later. Both buttons send their
 * clicks to onClick: the ok button asks the GoogleGameManager singleton to start sign-in, and
 * every click then dismisses the dialog.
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

public class SignInPromptDialog extends Dialog implements View.OnClickListener {

    private CustomButton okButton;
    private CustomButton cancelButton;
    private CustomTextView titleText;
    private CustomTextView messageText;
    private MainActivity activity;

    public SignInPromptDialog(MainActivity activity) {
        super(activity);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.profile);
        this.activity = activity;
        titleText = findViewById(R.id.title);
        titleText.setText(" " + activity.getResources().getString(R.string.attention_double));
        titleText.setVisibility(View.VISIBLE);
        messageText = findViewById(R.id.message);
        messageText.setText(activity.getResources().getString(R.string.profile_message));
        messageText.setVisibility(View.VISIBLE);
        okButton = findViewById(R.id.ok);
        okButton.setText(activity.getResources().getString(R.string.start_auth_flow));
        okButton.setVisibility(View.VISIBLE);
        okButton.setOnClickListener(this);
        cancelButton = findViewById(R.id.cancel);
        cancelButton.setText(activity.getResources().getString(R.string.profile_later));
        cancelButton.setVisibility(View.VISIBLE);
        cancelButton.setOnClickListener(this);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // Touching outside or pressing back closes the dialog without reaching onClick, so no
        // sign-in starts.
        setCanceledOnTouchOutside(true);
        setCancelable(true);
    }

    /**
     * Clears the stored activity reference; the dialog stays open until it is dismissed
     * separately.
     */
    public void releaseActivity() {
        activity = null;
    }

    @Override
    public void onClick(View view) {
        if(view.getId() == R.id.ok) {
            GoogleGameManager.getInstance().startSignIn();
        }
        dismiss();
    }
}
