/*
 * Shows a fixed warning title and message from resources, with only an OK button that closes the
 * dialog. Like the other confirmation dialogs it is built on info_dialog, here with the negative
 * button hidden. Its click handler changes no state.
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

public class WarningDialog extends Dialog implements View.OnClickListener {

    private MainActivity activity;
    private CustomTextView titleText;
    private CustomTextView messageText;
    private CustomButton positiveButton;
    private CustomButton negativeButton;

    public WarningDialog(MainActivity activity) {

        super(activity);

        requestWindowFeature(Window.FEATURE_NO_TITLE);                  // rimozione titolo
        setContentView(R.layout.info_dialog);

        // Stored, but no method here reads it except releaseActivity(), which clears it.
        this.activity = activity;

        titleText = findViewById(R.id.tvTitle);
        titleText.setText(" " + activity.getResources().getString(R.string.dWarningHeader));
        titleText.setVisibility(View.VISIBLE);

        messageText = findViewById(R.id.tvMessage);
        messageText.setText(activity.getResources().getString(R.string.dWarningMessage));
        messageText.setVisibility(View.VISIBLE);

        positiveButton = findViewById(R.id.bPositive);
        positiveButton.setText(activity.getResources().getString(R.string.dOk));
        positiveButton.setVisibility(View.VISIBLE);
        positiveButton.setOnClickListener(this);

        negativeButton = findViewById(R.id.bNegative);
        negativeButton.setText(activity.getResources().getString(R.string.dNegative));
        // Hidden with GONE so only OK is shown; the listener is kept, so a click from it would
        // also just dismiss.
        negativeButton.setVisibility(View.GONE);
        negativeButton.setOnClickListener(this);

        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setCanceledOnTouchOutside(false);
        // The back key and outside touches are ignored, so OK is the only way to close it.
        setCancelable(false);
    }

    public void releaseActivity() {
        activity = null;
    }

    @Override
    public void onClick(View v) {
        dismiss();
    }
}
