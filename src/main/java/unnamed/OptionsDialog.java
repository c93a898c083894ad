/*
 * Lets the user toggle music, sound and vibration and start a Google Play Games sign-in. Each
 * toggle reads its flag from the default SharedPreferences, flips it and stores it back with
 * commit(). It then copies the new value into the matching static field on SettingsActivity and
 * updates the button icon; the music toggle also switches background playback. show() redraws
 * every icon from the stored flags and shows the sign-in box only when it can be used.
 */
package unnamed;

import android.app.Dialog;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.Window;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import com.google.android.gms.common.SignInButton;

import it.dt.scopaa15.R;
import it.dt.scopaa15.ui.MainActivity;
import it.dt.scopaa15.ui.SettingsActivity;

public class OptionsDialog extends Dialog implements View.OnClickListener {

    private SharedPreferences preferences;                              // memorizzazione preferenze persistenti
    private ImageButton musicButton;
    private ImageButton soundButton;
    private ImageButton vibrationButton;
    private MainActivity activity;
    private SignInButton signInButton;
    private LinearLayout signInContainer;

    public OptionsDialog(final MainActivity activity) {

        super(activity);

        requestWindowFeature(Window.FEATURE_NO_TITLE);                  // rimozione titolo
        setContentView(R.layout.options_dialog);

        this.activity = activity;

        preferences = PreferenceManager.getDefaultSharedPreferences(activity);

        musicButton = findViewById(R.id.iButtonMusic);
        musicButton.setOnClickListener(this);

        soundButton = findViewById(R.id.iButtonSound);
        soundButton.setOnClickListener(this);

        vibrationButton = findViewById(R.id.iButtonVibration);
        vibrationButton.setOnClickListener(this);

        signInButton = findViewById(R.id.signInButton);
        signInButton.setOnClickListener(this);
        // The sign-in button uses the light colour scheme; show() decides its container's
        // visibility each time the dialog opens.
        signInButton.setColorScheme(SignInButton.COLOR_LIGHT);

        signInContainer = findViewById(R.id.signInContainer);

        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setCanceledOnTouchOutside(false);
        setCancelable(true);
    }

    public void releaseActivity() {
        activity = null;
    }

    @Override
    public void onClick(View view) {

        // The icon shows the state after the toggle. With music stored as true, the icon becomes
        // music_off, false is committed, SettingsActivity.music becomes false and
        // playBackgroundMusic(false) is called.
        if(view.getId() == R.id.iButtonMusic)
        {
            boolean music = preferences.getBoolean("Music", SettingsActivity.defaultMusic);
            musicButton.setImageResource((music == true ? R.drawable.music_off : R.drawable.music_on));
            // commit() writes synchronously, so the new value is stored before the static field
            // and playback change.
            preferences.edit().putBoolean("Music", (music == true ? false : true)).commit();
            SettingsActivity.music = (music == true ? false : true);
            BackgroundMusicManager.getInstance().playBackgroundMusic(SettingsActivity.music);
        }
        else if(view.getId() == R.id.iButtonSound)
        {
            // The same flip as for music, without a playback call.
            boolean sound = preferences.getBoolean("Sound", SettingsActivity.defaultSound);
            soundButton.setImageResource((sound == true ? R.drawable.sound_off : R.drawable.sound_on));
            preferences.edit().putBoolean("Sound", (sound == true ? false : true)).commit();
            SettingsActivity.sound = (sound == true ? false : true);
        }
        else if(view.getId() == R.id.iButtonVibration)
        {
             // The same flip for vibration; only the stored flag, the static field and the icon
             // change.
             boolean vibration = preferences.getBoolean("Vibration", SettingsActivity.defaultVibration);
             vibrationButton.setImageResource((vibration == true ? R.drawable.vibration_off : R.drawable.vibration_on));
             preferences.edit().putBoolean("Vibration", (vibration == true ? false : true)).commit();
             SettingsActivity.vibration = (vibration == true ? false : true);
        }
        else if(view.getId() == R.id.signInButton)
        {
            // With no activity the click does nothing and the dialog stays open; otherwise sign-in
            // starts and the dialog closes.
            if(activity != null) {
                // tenta di accedere a Google Play Games
                GoogleGameManager.getInstance().startSignIn();
                dismiss();
            }
        }
    }

    @Override
    public void show() {

        // Icons are rebuilt from preferences on every show, since the dialog keeps no toggle state
        // of its own. A key that was never set falls back to the SettingsActivity default.
        boolean music = preferences.getBoolean("Music", SettingsActivity.defaultMusic);
        musicButton.setImageResource((music == true ? R.drawable.music_on : R.drawable.music_off));
        boolean sound = preferences.getBoolean("Sound", SettingsActivity.defaultSound);
        soundButton.setImageResource((sound == true ? R.drawable.sound_on : R.drawable.sound_off));
        boolean vibration = preferences.getBoolean("Vibration", SettingsActivity.defaultVibration);
        vibrationButton.setImageResource((vibration == true ? R.drawable.vibration_on : R.drawable.vibration_off));

        // mostra il riquadro con il tasto sign-in solo quando necessario
        signInContainer.setVisibility(((CardUtils.isJellyBeanOrLater == true) &&
                (GoogleGameManager.getInstance().isSignedIn() == false)) ?
                View.VISIBLE : View.GONE);

        // The sign-in box set above is visible only when isJellyBeanOrLater is true and the user
        // is not signed in. Otherwise it is GONE and takes no space.
        super.show();
    }
}
