/*
 * Settings screen built from a preference XML, and also a static holder of the current setting
 * values. loadSettings fills the public static fields from SharedPreferences and is called from
 * the application's onCreate. onSharedPreferenceChanged then keeps those fields and the preference
 * summaries current, but only while the screen is resumed, because the listener is registered in
 * onResume and removed in onPause. Changing a rule option while the game is not over arms an exit
 * dialog that the next back press shows. Changing the deck reloads card bitmaps in the background
 * behind a progress dialog.
 */
package it.dt.scopaa15.ui;

import android.app.ProgressDialog;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.os.AsyncTask;
import android.os.Bundle;
import android.preference.CheckBoxPreference;
import android.preference.ListPreference;
import android.preference.PreferenceActivity;
import android.preference.PreferenceCategory;
import android.preference.PreferenceManager;
import android.view.WindowManager;

import it.dt.scopaa15.R;

import unnamed.BitmapManager;
import unnamed.CardUtils;
import unnamed.GoogleGameManager;
import unnamed.LayoutSizes;
import unnamed.SettingsExitDialog;
import unnamed.StateGameManager;

public class SettingsActivity extends PreferenceActivity implements SharedPreferences.OnSharedPreferenceChangeListener {
	/**
	 * Preference widgets are held in static fields, assigned in onCreate and read by the change
	 * listener.
	 */
	private static ListPreference typeScorePreference, typeCardPreference;
	private static SeekBarDialogPreference speedPreference;
	private static StateSignGoogleDialogPreference stateSignGooglePreference;
	private static CheckBoxPreference napolaPreference, tenBeautifulPreference, aceTakesAllPreference, ridPreference, vibrationPreference, musicPreference, soundPreference;
	private static PreferenceCategory googlePlayCategory;

	public static String defaultTypeScore;
	/**
	 * Parsed from the stored string, so the TypeScore value must be a number in byte range;
	 * otherwise Byte.parseByte throws NumberFormatException.
	 */
	public static byte typeScore;

	public static boolean defaultNapola;
	public static boolean napola;

	public static boolean defaultTenBeautiful;
	public static boolean tenBeautiful;

	public static boolean defaultAceTakesAll, aceTakesAll;

	public static boolean defaultRid;
	public static boolean rid;

	public static String defaultTypeCard;
	public static String typeCard;

	public static int defaultSpeedGame;
	public static int speedGame;

	/**
	 * Not a stored preference; it is taken from the game manager's signed-in state.
	 */
	public static boolean stateSignGoogle;

    public static boolean defaultVibration;
	public static boolean vibration;

    public static boolean defaultMusic;
	public static boolean music;

    public static boolean defaultSound;
	public static boolean sound;

	private SettingsExitDialog exitDialog;
	/**
	 * Set when a rule changes during an unfinished game, and consumed by onBackPressed.
	 */
	private boolean dialogPending = false;
	private ProgressDialog progressDialog;

	/**
	 * Needs CustomApplication's context to be set first, because the defaults come from its
	 * resources. Missing keys fall back to defaults: false for the four rule flags, true for
	 * vibration, music and sound, resource strings for score and deck, and the layout minimum
	 * percent for speed.
	 */
	public static void loadSettings(SharedPreferences preferences) {
		Resources resources = CustomApplication.getAppContext().getResources();
		defaultTypeScore = resources.getString(R.string.default_type_score);
		typeScore = Byte.parseByte(preferences.getString("TypeScore", defaultTypeScore));

		defaultNapola = false;
		napola = preferences.getBoolean("Napola", defaultNapola);

		defaultTenBeautiful = false;
		tenBeautiful = preferences.getBoolean("TenBeautiful", defaultTenBeautiful);

		defaultAceTakesAll = false;
		aceTakesAll = preferences.getBoolean("AceTakesAll", defaultAceTakesAll);

		defaultRid = false;
		rid = preferences.getBoolean("Rid", defaultRid);

		defaultTypeCard = resources.getString(R.string.default_type_card);
		typeCard = preferences.getString("TypeCard", defaultTypeCard);

		defaultSpeedGame = LayoutSizes.getInstance().getMinPercent();
		speedGame = preferences.getInt("SpeedGame", defaultSpeedGame);

		stateSignGoogle = GoogleGameManager.getInstance().isSignedIn();

		defaultVibration = true;
		vibration = preferences.getBoolean("Vibration", defaultVibration);

		defaultMusic = true;
		music = preferences.getBoolean("Music", defaultMusic);

		defaultSound = true;
		sound = preferences.getBoolean("Sound", defaultSound);
	}

	@Override
	public void onBackPressed() {
		// The first back press after a rule change shows the exit dialog instead of leaving and
		// clears the flag, so the next press leaves normally.
		if (dialogPending) {
			dialogPending = false;
			if(!exitDialog.isShowing())
				exitDialog.show();
		} else
			super.onBackPressed();
	}

	@Override
	@SuppressWarnings("deprecation")
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		addPreferencesFromResource(R.xml.preferences);

		// Each lookup is cast to its expected preference type, so the keys and types must match
		// the preference XML.
		typeScorePreference = (ListPreference) getPreferenceScreen().findPreference("TypeScore");
		typeCardPreference = (ListPreference) getPreferenceScreen().findPreference("TypeCard");
		speedPreference = (SeekBarDialogPreference) getPreferenceScreen().findPreference("SpeedGame");
		stateSignGooglePreference = (StateSignGoogleDialogPreference) getPreferenceScreen().findPreference("StateSignGoogle");
		napolaPreference = (CheckBoxPreference) getPreferenceScreen().findPreference("Napola");
		tenBeautifulPreference = (CheckBoxPreference) getPreferenceScreen().findPreference("TenBeautiful");
		aceTakesAllPreference = (CheckBoxPreference) getPreferenceScreen().findPreference("AceTakesAll");
		ridPreference = (CheckBoxPreference) getPreferenceScreen().findPreference("Rid");
		vibrationPreference = (CheckBoxPreference) getPreferenceScreen().findPreference("Vibration");
		musicPreference = (CheckBoxPreference) getPreferenceScreen().findPreference("Music");
		soundPreference = (CheckBoxPreference) getPreferenceScreen().findPreference("Sound");

		googlePlayCategory = (PreferenceCategory) getPreferenceScreen().findPreference("GooglePlayGamesPreferenceCategory");
		// Gives the sign-in preference the category it disables on sign-out.
		stateSignGooglePreference.setCategory(googlePlayCategory);

		// Keep screen on
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		// The exit dialog is built once here and reused by every onBackPressed.
		exitDialog = new SettingsExitDialog(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Pairs with the registration in onResume, so changes are not handled while the screen is
		// paused.
		PreferenceManager.getDefaultSharedPreferences(this).unregisterOnSharedPreferenceChangeListener(this);
	}

	@Override
	protected void onDestroy() {
		// A deck still loading must not leave its progress dialog on this activity's window.
		if (progressDialog != null && progressDialog.isShowing())
			progressDialog.dismiss();
		super.onDestroy();
	}

	@SuppressWarnings("deprecation")
	@Override
	protected void onResume() {
		super.onResume();
		// Summaries are re-read from storage on every resume.
		typeScorePreference.setSummary(PreferenceManager.getDefaultSharedPreferences(this).getString("TypeScore", defaultTypeScore));
		typeCardPreference.setSummary(PreferenceManager.getDefaultSharedPreferences(this).getString("TypeCard", defaultTypeCard));
		speedPreference.setSummary(CardUtils.getResultText(PreferenceManager.getDefaultSharedPreferences(this).getInt("SpeedGame", defaultSpeedGame)));

		vibrationPreference = (CheckBoxPreference) getPreferenceScreen().findPreference("Vibration");
		musicPreference = (CheckBoxPreference) getPreferenceScreen().findPreference("Music");
		soundPreference = (CheckBoxPreference) getPreferenceScreen().findPreference("Sound");
		googlePlayCategory = (PreferenceCategory) getPreferenceScreen().findPreference("GooglePlayGamesPreferenceCategory");

		napolaPreference.setSummary(getResources().getString(PreferenceManager.getDefaultSharedPreferences(this).getBoolean("Napola", defaultNapola) ? R.string.summary_enabled_f : R.string.summary_disabled_f));
		tenBeautifulPreference.setSummary(getResources().getString(PreferenceManager.getDefaultSharedPreferences(this).getBoolean("TenBeautiful", defaultTenBeautiful) ? R.string.summary_enabled_m : R.string.summary_disabled_m));
		aceTakesAllPreference.setSummary(getResources().getString(PreferenceManager.getDefaultSharedPreferences(this).getBoolean("AceTakesAll", defaultAceTakesAll) ? R.string.summary_enabled_m : R.string.summary_disabled_m));
		ridPreference.setSummary(getResources().getString(PreferenceManager.getDefaultSharedPreferences(this).getBoolean("Rid", defaultRid) ? R.string.summary_enabled_m : R.string.summary_disabled_m));
		vibrationPreference.setSummary(getResources().getString(PreferenceManager.getDefaultSharedPreferences(this).getBoolean("Vibration", defaultVibration) ? R.string.summary_enabled_f : R.string.summary_disabled_f));
		musicPreference.setSummary(getResources().getString(PreferenceManager.getDefaultSharedPreferences(this).getBoolean("Music", defaultMusic) ? R.string.summary_enabled_m : R.string.summary_disabled_m));
		soundPreference.setSummary(getResources().getString(PreferenceManager.getDefaultSharedPreferences(this).getBoolean("Sound", defaultSound) ? R.string.summary_enabled_m : R.string.summary_disabled_m));

		// The listener is active only between onResume and onPause.
		PreferenceManager.getDefaultSharedPreferences(this).registerOnSharedPreferenceChangeListener(this);
	}

	@Override
	@SuppressWarnings("deprecation")
	public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
		// isGameEnded true makes each rule branch return early, so rule changes after the game is
		// over never arm the exit dialog.
		boolean boardLock = StateGameManager.getInstance().getGameState().isGameEnded();
		if (key.equalsIgnoreCase("TypeScore")) {
			String value = sharedPreferences.getString(key, defaultTypeScore);
			// The stored string is read twice: once kept for the summary, and once parsed into
			// typeScore.
			typeScore = Byte.parseByte(sharedPreferences.getString(key, defaultTypeScore));
			typeScorePreference.setSummary(value);
			if (boardLock) {
				return;
			}
		} else if (key.equalsIgnoreCase("Napola")) {
			napola = sharedPreferences.getBoolean(key, defaultNapola);
			napolaPreference.setSummary(napola ? R.string.summary_enabled_f : R.string.summary_disabled_f);
			if (boardLock) {
				return;
			}
		} else if (key.equalsIgnoreCase("TenBeautiful")) {
			tenBeautiful = sharedPreferences.getBoolean(key, defaultTenBeautiful);
			tenBeautifulPreference.setSummary(tenBeautiful ? R.string.summary_enabled_m : R.string.summary_disabled_m);
			if (boardLock) {
				return;
			}
		} else if (key.equalsIgnoreCase("AceTakesAll")) {
			aceTakesAll = sharedPreferences.getBoolean(key, defaultAceTakesAll);
			aceTakesAllPreference.setSummary(aceTakesAll ? R.string.summary_enabled_m : R.string.summary_disabled_m);
			// Ace takes all and Rid exclude each other. Checking one unchecks the other, which
			// stores the change and calls back into this listener for the other key.
			if(aceTakesAll)
				ridPreference.setChecked(false);
			if (boardLock) {
				return;
			}
		} else if (key.equalsIgnoreCase("Rid")) {
			rid = sharedPreferences.getBoolean(key, defaultRid);
			ridPreference.setSummary(rid ? R.string.summary_enabled_m : R.string.summary_disabled_m);
			if(rid)
				aceTakesAllPreference.setChecked(false);
			if (boardLock) {
				return;
			}
		} else if (key.equalsIgnoreCase("TypeCard")) {
			typeCard = sharedPreferences.getString(key, defaultTypeCard);
			typeCardPreference.setSummary(typeCard);

			// Load and apply new cards
			AsyncTask task = new AsyncTask<Void, Void, Void>() {
				// Cards are loaded off the UI thread
				@Override
				protected Void doInBackground(Void... params) {
					BitmapManager.loadBitmaps();
					return null;
				}
				@Override
				protected void onPostExecute(Void result) {
					// The cast requires the running Application to be a CustomApplication, or it
					// throws ClassCastException.
					CustomApplication cApp = (CustomApplication)getApplication();
					if(cApp != null) {
						// The deck type is passed only when a main activity has been registered.
						if(CustomApplication.getMainActivity() != null) {
							CustomApplication.getMainActivity().changeCardType(typeCard);
						}
					}
					// progressDialog is the dialog created in onPreExecute for this task.
					if(progressDialog != null)
						progressDialog.dismiss();
				}
				@Override
				protected void onPreExecute() {
					// A non-cancelable, indeterminate dialog blocks the screen until onPostExecute
					// dismisses it.
					progressDialog = new ProgressDialog(SettingsActivity.this);
					progressDialog.setTitle("Cambio mazzo di carte");
					progressDialog.setMessage("Attendere prego...");
					progressDialog.setCancelable(false);
					progressDialog.setIndeterminate(true);
					progressDialog.show();
				}
			};
			task.execute((Void[]) null);
			// A deck change is not a rule change, so it returns without arming the exit dialog.
			return;
		} else if (key.equalsIgnoreCase("SpeedGame")) {
			// Reads the preference object instead of sharedPreferences. setValue assigns its field
			// before persisting, so both hold the same number when this runs.
			speedGame = speedPreference.getValue();
			// Applies the new speed to the layout scale at once.
			LayoutSizes.getInstance().setScale(speedGame);
			speedPreference.setSummary(CardUtils.getResultText(speedPreference.getValue()));
			return;
		} else if (key.equalsIgnoreCase("StateSignGoogle")) {
			// The summary follows the game manager's current sign-in state, not a stored value.
			stateSignGoogle = GoogleGameManager.getInstance().isSignedIn();
			stateSignGooglePreference.setSummary(getResources().getString(stateSignGoogle ? R.string.summary_signed_in : R.string.summary_signed_out));
			return;
		} else if(key.equalsIgnoreCase("Vibration")) {
			vibration = sharedPreferences.getBoolean(key, defaultVibration);
			vibrationPreference.setSummary(vibration ? R.string.summary_enabled_f : R.string.summary_disabled_f);
			return;
		} else if(key.equalsIgnoreCase("Music")) {
            music = sharedPreferences.getBoolean(key, defaultMusic);
			musicPreference.setSummary(music ? R.string.summary_enabled_m : R.string.summary_disabled_m);
			return;
		} else if(key.equalsIgnoreCase("Sound")) {
			sound = sharedPreferences.getBoolean(key, defaultSound);
			soundPreference.setSummary(sound ? R.string.summary_enabled_m : R.string.summary_disabled_m);
			return;
		} else {
			// Keys not handled above are ignored.
			return;
		}
		// A game rule changed: show the exit dialog on back press
		dialogPending = true;
	}

	@Override
	protected void onStart() {
		super.onStart();
	}

}
