/*
 * Shows a result message under a warning title with a single OK button. Any click clears the
 * rematch flag in the shared StateGameManager and then closes the dialog. The negative button is
 * created but hidden, and onClick() does not use the stored activity.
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

public class ResultDialog extends Dialog implements View.OnClickListener {

    private MainActivity activity;
    private CustomTextView titleText;
    private CustomTextView messageText;
    private CustomButton positiveButton;
    private CustomButton negativeButton;

    public ResultDialog(MainActivity activity) {

        super(activity);

        requestWindowFeature(Window.FEATURE_NO_TITLE);                  // rimozione titolo
        setContentView(R.layout.info_dialog);

        this.activity = activity;

        titleText = findViewById(R.id.tvTitle);
        // The title reuses the dWarningHeader string, not a result-specific header.
        titleText.setText(" " + activity.getResources().getString(R.string.dWarningHeader));
        titleText.setVisibility(View.VISIBLE);

        messageText = findViewById(R.id.tvMessage);
        messageText.setText(activity.getResources().getString(R.string.dResultMessage));
        messageText.setVisibility(View.VISIBLE);

        positiveButton = findViewById(R.id.bPositive);
        positiveButton.setText(activity.getResources().getString(R.string.dOk));
        positiveButton.setVisibility(View.VISIBLE);
        positiveButton.setOnClickListener(this);

        negativeButton = findViewById(R.id.bNegative);
        negativeButton.setText(activity.getResources().getString(R.string.dNegative));
        // GONE hides the negative button and frees its space. Its listener is still set, so a
        // click from it would behave the same as OK.
        negativeButton.setVisibility(View.GONE);
        negativeButton.setOnClickListener(this);

        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setCanceledOnTouchOutside(false);
        // Only the OK button can close it.
        setCancelable(false);
    }

    public void releaseActivity() {
        activity = null;
    }

    @Override
    public void onClick(View v) {

        // Cleared before dismiss(), so the flag is already false by the time the dialog closes.
        StateGameManager.getInstance().setRematchFlag(false);

        dismiss();
    }
}
