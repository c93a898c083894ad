/*
 * Shows a titleless, non-cancelable notice from dialog_template with an exit title, a description
 * and a single confirm button. Pressing the button asks the owning SettingsActivity to go back
 * through onBackPressed, then closes the dialog.
 */
package unnamed;

import android.app.Dialog;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.Window;

import it.dt.scopaa15.R;
import it.dt.scopaa15.ui.CustomButton;
import it.dt.scopaa15.ui.CustomTextView;
import it.dt.scopaa15.ui.SettingsActivity;

public class SettingsExitDialog extends Dialog implements android.view.View.OnClickListener {

    private SettingsActivity activity;

    public SettingsExitDialog(SettingsActivity activity) {
        super(activity);
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.setContentView(R.layout.dialog_template);
        this.activity = activity;
        CustomTextView titleTextView = findViewById(R.id.template_dialog_title_textview);
        titleTextView.setText(activity.getResources().getString(R.string.dialog_exit_title));
        titleTextView.setVisibility(View.VISIBLE);
        CustomTextView descriptionTextView = findViewById(R.id.template_dialog_description_textview);
        descriptionTextView.setText(activity.getResources().getString(R.string.dialog_exit_description));
        descriptionTextView.setVisibility(View.VISIBLE);
        // Only the confirm button is filled in and wired; the template's cancel button is left
        // untouched here.
        CustomButton button = findViewById(R.id.template_dialog_confirm_bplus);
        button.setText(activity.getResources().getString(R.string.dialog_confirm_button));
        button.setVisibility(View.VISIBLE);
        button.setOnClickListener(this);
        this.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        this.setCanceledOnTouchOutside(false);
        this.setCancelable(false);
    }

    @Override
    public void onClick(View v) {
        // The type check lets only a CustomButton trigger onBackPressed, while dismiss runs for
        // any clicked view.
        if(v instanceof CustomButton) {
            activity.onBackPressed();
        }
        dismiss();
    }
}
