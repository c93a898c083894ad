/*
 * Shows a privacy notice as HTML in a WebView, with accept and decline buttons, and stores the
 * user's choice in the SharedPreferences passed in. Either button sets
 * gdprPolicyConsnesoNewSettingFlag to true; the two differ only in adsPersonalizedSettingFlag. The
 * dialog cannot be cancelled, so one of the buttons must be pressed to close it.
 */
package unnamed;

import android.app.Dialog;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.webkit.WebView;

import it.dt.scopaa15.R;
import it.dt.scopaa15.ui.CustomButton;
import it.dt.scopaa15.ui.CustomTextView;
import it.dt.scopaa15.ui.MainActivity;

public class PrivacyDialog extends Dialog implements View.OnClickListener {

    private CustomButton acceptButton;
    private CustomButton declineButton;
    private SharedPreferences preferences;
    private CustomTextView titleText;
    private MainActivity activity;

    public PrivacyDialog(MainActivity activity, SharedPreferences preferences) {
        super(activity);

        requestWindowFeature(Window.FEATURE_NO_TITLE);                  // rimozione titolo
        setContentView(R.layout.privacy_dialog);

        this.activity = activity;
        this.preferences = preferences;

        titleText = findViewById(R.id.tvPrivacyTitle);
        titleText.setText(" " + activity.getResources().getString(R.string.dPrivacyHeader));
        titleText.setVisibility(View.VISIBLE);

        // testo HTML dell'informativa su sfondo trasparente
        ((WebView)findViewById(R.id.tvBody)).loadData(activity.getResources().getString(R.string.dPrivacyMessage), "text/html", null);
        // The WebView's own background is made transparent too, so the dialog's transparent window
        // shows through behind the HTML.
        findViewById(R.id.tvBody).setBackgroundColor(Color.TRANSPARENT);

        acceptButton = findViewById(R.id.bPositive);
        acceptButton.setText(activity.getResources().getString(R.string.dPositive));
        acceptButton.setVisibility(View.VISIBLE);
        acceptButton.setOnClickListener(this);

        declineButton = findViewById(R.id.bNegative);
        declineButton.setText(activity.getResources().getString(R.string.dNegative));
        declineButton.setVisibility(View.VISIBLE);
        declineButton.setOnClickListener(this);

        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setCanceledOnTouchOutside(false);
        setCancelable(false);
    }

    /**
     * onClick() never reads activity, so clearing it does not change how clicks are handled.
     */
    public void releaseActivity() {
        activity = null;
    }

    @Override
    public void onClick(View view) {
        // Exceptions are logged under the "Scopaa15" tag rather than passed on to the click
        // dispatcher.
        try {
            if(view instanceof CustomButton)
            {
                SharedPreferences.Editor editor;
                // Accept stores adsPersonalizedSettingFlag as false and decline stores it as true;
                // both also set the consent flag and commit once.
                if(view.getId() == R.id.bPositive) {
                    // With null preferences nothing is written, but the dialog still closes below.
                    if(preferences != null) {
                        editor = preferences.edit().putBoolean("adsPersonalizedSettingFlag", false);
                        editor.putBoolean("gdprPolicyConsnesoNewSettingFlag", true).commit();
                    }
                }
                else if(view.getId() == R.id.bNegative)
                {
                    if(preferences != null) {
                        editor = preferences.edit().putBoolean("adsPersonalizedSettingFlag", true);
                        editor.putBoolean("gdprPolicyConsnesoNewSettingFlag", true).commit();
                    }
                }
            }

            // Reached for any view, not only buttons. If writing the preferences throws, the catch
            // skips this call and the dialog stays open.
            dismiss();
        }
        catch(Exception e) {
            Log.e("Scopaa15", "Exception onClick PrivacyDialog");
        }
    }
}
