/*
 * Application subclass that holds process-wide handles: a static application context and a
 * registered main activity, both read through static getters. On creation it compares the stored
 * app version code with the installed one. When they differ, it stores the new code and turns
 * music back on. It then loads the settings statics and builds a one-minute idle timer. The timer
 * only runs after setIdleTimerRunning(true) starts it, and when it expires it stops the game
 * manager.
 */
package it.dt.scopaa15.ui;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.os.CountDownTimer;
import android.preference.PreferenceManager;
import android.support.multidex.MultiDexApplication;
import android.util.Log;

import unnamed.GoogleGameManager;

public class CustomApplication extends MultiDexApplication {

    private static Context appContext;
    @SuppressWarnings("FieldCanBeLocal")
    private CountDownTimer idleTimer;
    private static MainActivity mainActivity;

    public static Context getAppContext() {
        return appContext;
    }

    public static MainActivity getMainActivity() {
        return mainActivity;
    }

    public void setMainActivity(MainActivity mainActivity) {
        CustomApplication.mainActivity = mainActivity;
    }

    /**
     * Does nothing while idleTimer is null, which is the case before onCreate has built it.
     */
    public void setIdleTimerRunning(boolean enable) {
        if(idleTimer != null)
            if(enable)
                idleTimer.start();
            else
                idleTimer.cancel();
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Must be set before SettingsActivity.loadSettings, which reads its default strings
        // through getAppContext().
        appContext = this;
        final SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(this);

        try {
            PackageInfo packageInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
            int newVersionCode = packageInfo.versionCode;
            // Check if the version code has changed use the new value
            int oldVersionCode = preferences.getInt("version_code_app", 0);
            // On a first launch the missing key reads as 0, so any non-zero version code counts as
            // a change and re-enables music.
            if (oldVersionCode != newVersionCode) {
                preferences.edit()
                        .putInt("version_code_app", newVersionCode)
                        .putBoolean("Music", true)
                        .commit();
            }
        } catch (Exception e) {
            // A failure here is only logged, and the settings below still load.
            Log.d("Scopaa15", "Exception CustomApplication check versionCode");
        }

        SettingsActivity.loadSettings(preferences);
        // After one minute of inactivity the game manager is stopped
        idleTimer = new CountDownTimer(1000 * 60, 1000 * 60) {
            @Override
            public void onTick(long millisUntilFinished) {}
            @Override
            public void onFinish() {
                GoogleGameManager gameManager = GoogleGameManager.getInstance();
                gameManager.onStop();
            }
        };
    }
}
