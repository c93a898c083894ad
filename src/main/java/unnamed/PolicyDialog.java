/*
 * Handles the two buttons of a policy prompt. The positive button opens the URL from
 * R.string.dOopsUrl in an ACTION_VIEW intent and leaves the dialog open. The negative button
 * stores two preference flags and closes the dialog.
 */
package unnamed;

import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.util.Log;
import android.view.View;

import it.dt.scopaa15.R;
import it.dt.scopaa15.ui.CustomButton;
import it.dt.scopaa15.ui.MainActivity;

public class PolicyDialog extends Dialog implements View.OnClickListener {

    private SharedPreferences preferences;
    private MainActivity activity;

    public void releaseActivity() {
        activity = null;
    }

    @Override
    public void onClick(View view) {

        // Any exception, such as no app able to handle the intent, is logged and the dialog stays
        // as it is.
        try {
            if(view instanceof CustomButton)
            {
                if(view.getId() == R.id.bPositive) {
                    activity.startActivity(new Intent(android.content.Intent.ACTION_VIEW,
                            Uri.parse(activity.getResources().getString(R.string.dOopsUrl))));
                }
                else if(view.getId() == R.id.bNegative)
                {
                    // In one commit, isFirstRunSettingFlag becomes false and privacySettingFlag
                    // becomes true; with no preferences, the dialog just closes.
                    if(preferences != null) {
                        preferences.edit().putBoolean("isFirstRunSettingFlag", false).putBoolean("privacySettingFlag", true).commit();
                    }

                    dismiss();
                }
            }
        }
        catch(Exception e) {
            Log.e("Scopaa15", "Exception onClick PrivacyDialog");
        }
    }

    /**
     * Protected, so only this package or subclasses can build it.
     */
    protected PolicyDialog(MainActivity activity, SharedPreferences preferences) {
        super(activity);
        this.activity = activity;
        this.preferences = preferences;
    }
}
