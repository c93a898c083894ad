/*
 * Robolectric tests that drive the app's main activity from launch through its screens, using its
 * own buttons and the back key. They check the screen index, dialogs, started intents, stored
 * preferences, statistics text, music, sound and vibration. The helpers build on each other: home
 * reaches screen 2, and board adds the play click and a fixed deal. playable, shown and
 * playHandToSummary poll the shared game-state singleton and the latest dialog, so they work as
 * waitUntil conditions. Two tests park AsyncTask work in a list to see a transient screen, then
 * reset the executor and run the parked work.
 */
package it.dt.scopaa15;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.media.MediaPlayer;
import android.media.SoundPool;
import android.net.Uri;
import android.os.Vibrator;
import android.preference.PreferenceManager;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageButton;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.util.DataSource;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import it.dt.scopaa15.ui.MainActivity;
import it.dt.scopaa15.ui.SettingsActivity;
import it.dt.scopaa15.ui.fragment.BoardGameFragment;
import unnamed.BitmapManager;
import unnamed.CardPickerDialog;
import unnamed.DecisionDialog;
import unnamed.OptionsDialog;
import unnamed.PrivacyDialog;
import unnamed.StateGameManager;

/** The screens MainActivity switches between, reached through its own buttons. */
@RunWith(RobolectricTestRunner.class)
public class ScreensTest {

    /** A start up to the home menu, the first-run privacy dialog answered "no". */
    static FragmentActivity home() throws Exception {
        final FragmentActivity a = AppHost.launch();
        AppHost.waitForScreen(a, 2);
        // The latest dialog may be of another type or already dismissed, so both the type and
        // isShowing are checked; on a launch where privacy was already answered nothing is
        // clicked.
        final Dialog privacy = ShadowDialog.getLatestDialog();
        if (privacy instanceof PrivacyDialog && privacy.isShowing())
            privacy.findViewById(R.id.bNegative).performClick();
        return a;
    }

    /**
     * Home, then the play button, until the user's cards are dealt. The new game's deal is fixed
     * before the board lays it out, as the engine replays a stored one: seed 81, the computer
     * dealing, so the user leads with the spade (115) 6 against a table of 2, 1, 2 and 4.
     */
    static FragmentActivity board() throws Exception {
        final FragmentActivity a = home();
        a.findViewById(R.id.play_touchscreen1_button).performClick();
        StateGameManager.getInstance().restoreGameState(null, null, "{\"seed_carte\":\"81\"}", null, "{\"giocatore_mazziere\":0}");
        assertEquals(1, AppHost.screen(a));
        // Dealing finishes asynchronously, so this polls until some hand card accepts a tap
        // instead of asserting at once.
        AppHost.waitUntil(() -> playable(a) != null);
        return a;
    }

    static StateGameManager.GameState state() {
        return StateGameManager.getInstance().getGameState();
    }

    static BoardGameFragment boardOf(FragmentActivity a) {
        // The tag matches the screen index, as the summary fragment is found under tag "6" while
        // screen 6 shows.
        return (BoardGameFragment) a.getSupportFragmentManager().findFragmentByTag("1");
    }

    /** A card of the user's hand that takes a tap now, or null. */
    static View playable(FragmentActivity a) {
        for (StateGameManager.Card c : state().getCards()) {
            // Looks up the view by the card's suit and rank from the game state; a view that
            // exists but is not clickable or lacks a listener is skipped, so null means no card
            // can be played yet.
            final View v = boardOf(a).getCardView(c.getSuit(), c.getRank());
            if (v != null && v.isClickable() && v.hasOnClickListeners())
                return v;
        }
        return null;
    }

    private static Dialog shown(Class<? extends Dialog> type) {
        final Dialog d = ShadowDialog.getLatestDialog();
        // Returns null for a dialog of another type or one already dismissed, which lets callers
        // poll it inside waitUntil.
        return type.isInstance(d) && d.isShowing() ? d : null;
    }

    /** Plays the user's cards (the first choice where several captures are possible) to the hand's end. */
    private static void playHandToSummary(FragmentActivity a) throws InterruptedException {
        // The cap of 40 turns bounds the loop if screen 1 never ends; it also stops as soon as the
        // screen changes.
        for (int turn = 0; turn < 40 && AppHost.screen(a) == 1; turn++) {
            // Each turn waits for the board to leave, a card to become playable or a capture
            // picker to appear, then takes exactly one action before waiting again.
            AppHost.waitUntil(() -> AppHost.screen(a) != 1 || playable(a) != null || shown(CardPickerDialog.class) != null);
            if (shown(CardPickerDialog.class) != null)
                shown(CardPickerDialog.class).cancel();
            else if (playable(a) != null)
                playable(a).performClick();
        }
    }

    /** The background music player, once made (the raw resource registered with the shadow). */
    private static MediaPlayer[] music() {
        final MediaPlayer[] player = new MediaPlayer[1];
        // Registers a duration of 60000 ms with no preparation delay for the raw resource's URI,
        // so the shadow can prepare the player built from it; this must run before the activity
        // launches.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("android.resource://it.dt.scopaa15/" + R.raw.musica_di_sottofondo),
                new ShadowMediaPlayer.MediaInfo(60000, 0));
        // Each created player is stored in the single slot, so after several creations the last
        // one is read.
        ShadowMediaPlayer.setCreateListener((p, shadow) -> player[0] = p);
        return player;
    }

    /**
     * ViewPager pages are found by the tag FragmentPagerAdapter gives them, "android:switcher:"
     * plus the pager id and the page index.
     */
    private static String text(FragmentActivity a, int page, int id) {
        return ((TextView) a.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.viewpager + ":" + page)
                .getView().findViewById(id)).getText().toString().trim();
    }

    @Test
    public void startShowsTheSplashThenHomeAndAsksPrivacyOnce() throws Exception {
        final List<Runnable> restore = new ArrayList<>();
        // Queuing AsyncTask work instead of running it holds the activity on screen 0 long enough
        // to assert it; reset restores the executor and the queued tasks then finish the start.
        ShadowPausedAsyncTask.overrideExecutor(restore::add);
        final FragmentActivity a = AppHost.launch();
        assertEquals(0, AppHost.screen(a));
        ShadowPausedAsyncTask.reset();
        restore.forEach(Runnable::run);
        AppHost.waitForScreen(a, 2);
        assertEquals(2, AppHost.screen(a));
        final Dialog privacy = shown(PrivacyDialog.class);
        privacy.findViewById(R.id.bPositive).performClick();
        assertFalse(privacy.isShowing());
        final SharedPreferences local = a.getSharedPreferences("localPreferences", Context.MODE_PRIVATE);
        // The defaults are the opposite of the expected values, so both asserts prove the positive
        // answer wrote the flags.
        assertFalse(local.getBoolean("adsPersonalizedSettingFlag", true));
        assertTrue(local.getBoolean("gdprPolicyConsnesoNewSettingFlag", false));

        // A full teardown and a fresh launch reuse the stored preferences, so the privacy dialog
        // must not appear again.
        AppHost.controller.pause().stop().destroy();
        final FragmentActivity again = AppHost.launch();
        AppHost.waitForScreen(again, 2);
        assertNull(shown(PrivacyDialog.class));
    }

    @Test
    public void infoButtonsFireTheirIntents() throws Exception {
        final FragmentActivity a = home();
        a.findViewById(R.id.tutorial_button).performClick();
        assertEquals(9, AppHost.screen(a));

        a.findViewById(R.id.contact_button).performClick();
        // getNextStartedActivity consumes the recorded intent, so each later check reads only the
        // intent its own click started.
        final Intent chooser = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        final Intent mail = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("mailto", mail.getScheme());
        assertEquals(a.getString(R.string.email), mail.getData().getSchemeSpecificPart());

        a.findViewById(R.id.rate_button).performClick();
        assertEquals("market://search?q=pub:" + a.getString(R.string.more_games_publisher), shadowOf(a).getNextStartedActivity().getDataString());
        a.findViewById(R.id.about_button).performClick();
        // Without activity checking every intent counts as started, so the market URI is recorded
        // as is.
        assertEquals("market://details?id=it.dt.scopaa15", shadowOf(a).getNextStartedActivity().getDataString());
        // No store app: the store's web page, which a browser opens
        final String web = "https://play.google.com/store/apps/details?id=it.dt.scopaa15";
        final ResolveInfo browser = new ResolveInfo();
        browser.activityInfo = new ActivityInfo();
        browser.activityInfo.packageName = "browser";
        browser.activityInfo.name = "browser.Main";
        shadowOf(a.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, Uri.parse(web)), browser);
        // With checking on, an intent nothing resolves is refused; the market URI fails, and the
        // app falls back to the web URI that the registered browser resolves.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        a.findViewById(R.id.about_button).performClick();
        assertEquals(web, shadowOf(a).getNextStartedActivity().getDataString());

        a.findViewById(R.id.creds_button).performClick();
        assertEquals(10, AppHost.screen(a));
        // The credits button opens screen 10, whose web view is loaded with the tutorial string;
        // back returns to screen 9.
        assertEquals(a.getString(R.string.tutorial), shadowOf((WebView) a.findViewById(R.id.tutorial_webview)).getLastLoadData().data);
        a.onBackPressed();
        assertEquals(9, AppHost.screen(a));

        a.findViewById(R.id.share_button).performClick();
        // The share button opens the privacy dialog again; answering yes still leaves the ads flag
        // false.
        shown(PrivacyDialog.class).findViewById(R.id.bPositive).performClick();
        assertFalse(a.getSharedPreferences("localPreferences", Context.MODE_PRIVATE).getBoolean("adsPersonalizedSettingFlag", true));
        a.onBackPressed();
        assertEquals(2, AppHost.screen(a));
    }

    @Test
    public void theSummarySharesTheScoreAndMusicPlaysOnBoardSummaryAndDetails() throws Exception {
        final MediaPlayer[] music = music();
        final FragmentActivity a = board();
        assertTrue(music[0].isPlaying());
        playHandToSummary(a);
        // One played hand ends on screen 6 with the music still running.
        assertEquals(6, AppHost.screen(a));
        assertTrue(music[0].isPlaying());

        final View summary = a.getSupportFragmentManager().findFragmentByTag("6").getView();
        summary.findViewById(R.id.share_button).performClick();
        final Intent chooser = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        final Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        final int user = state().getInt("score_score_user"), computer = state().getInt("score_score_android");
        // A tie or a loss expects the computer text; a win fills the placeholder, so a score of 7
        // to 4 gives "7 a 4".
        assertEquals(user > computer ? a.getString(R.string.yourself_body_text).replace("#PUNTEGGIO_FINALE#", user + " a " + computer)
                : a.getString(R.string.computer_body_text), share.getStringExtra(Intent.EXTRA_TEXT));

        summary.findViewById(R.id.continue_button).performClick();
        // Continue leads to screen 7, and the music keeps playing there too.
        assertEquals(7, AppHost.screen(a));
        assertTrue(music[0].isPlaying());
    }

    @Test
    public void backOnTheBoardKeepsOrDropsTheGameAndStatisticsCountTheLoss() throws Exception {
        final FragmentActivity a = board();
        a.onBackPressed();
        // Back on the board opens a decision dialog; the positive answer keeps the game, stored as
        // a JSON string in the default preferences.
        shown(DecisionDialog.class).findViewById(R.id.bPositive).performClick();
        AppHost.waitForScreen(a, 2);
        assertTrue(PreferenceManager.getDefaultSharedPreferences(a).getString("jsonStringMap", "").contains("\"seed_carte\":\"81\""));
        a.findViewById(R.id.play_touchscreen1_button).performClick();
        AppHost.waitUntil(() -> playable(a) != null);
        assertEquals("81", state().getString("seed_carte")); // the kept game, not a new deal

        a.onBackPressed();
        // The negative answer drops the game, which the statistics count as a lost match.
        shown(DecisionDialog.class).findViewById(R.id.bNegative).performClick();
        AppHost.waitForScreen(a, 2);
        a.findViewById(R.id.statistics_button).performClick();
        assertEquals(8, AppHost.screen(a));
        for (int page = 0; page < 2; page++) {
            // After one dropped game, both statistics pages show one match, one loss, a 100
            // percent loss rate and a current streak of -1.
            assertEquals("1", text(a, page, R.id.total_match_textview));
            assertEquals("1", text(a, page, R.id.lose_match_textview));
            assertEquals("100", text(a, page, R.id.lose_percent_textview));
            assertEquals("-1", text(a, page, R.id.serie_current_textview));
        }

        // Back in the app the next day: today's page starts again from zero
        final Calendar yesterday = Calendar.getInstance();
        yesterday.add(Calendar.DAY_OF_MONTH, -1);
        // Moving the stored reference date back one day makes the next resume treat the day as
        // new.
        a.getSharedPreferences("statistics", Context.MODE_PRIVATE).edit()
                .putInt("stat_today_day_of_month_reference", yesterday.get(Calendar.DAY_OF_MONTH))
                .putInt("stat_today_month_reference", yesterday.get(Calendar.MONTH))
                .putInt("stat_today_year_reference", yesterday.get(Calendar.YEAR)).commit();
        AppHost.controller.pause().stop().restart().resume();
        // Page 0 resets to zero, while page 1 still counts the earlier match.
        assertEquals("0", text(a, 0, R.id.total_match_textview));
        assertEquals("1", text(a, 1, R.id.total_match_textview));
    }

    @Test
    public void optionsDialogTogglesMusicSoundAndVibrationAndOffersSignIn() throws Exception {
        final MediaPlayer[] music = music();
        final FragmentActivity a = board();
        // On the board, the button with this id opens the options dialog.
        a.findViewById(R.id.shareButton).performClick();
        final Dialog options = shown(OptionsDialog.class);
        assertEquals(View.VISIBLE, options.findViewById(R.id.signInContainer).getVisibility());
        final int[] buttons = {R.id.iButtonMusic, R.id.iButtonSound, R.id.iButtonVibration};
        final int[] on = {R.drawable.music_on, R.drawable.sound_on, R.drawable.vibration_on};
        final int[] off = {R.drawable.music_off, R.drawable.sound_off, R.drawable.vibration_off};
        for (int i = 0; i < 3; i++) {
            final ImageButton button = options.findViewById(buttons[i]);
            // The drawable's source resource id shows the state: each button starts on the on
            // image and shows the off image after one click.
            assertEquals(on[i], shadowOf(button.getDrawable()).getCreatedFromResId());
            button.performClick();
            assertEquals(off[i], shadowOf(button.getDrawable()).getCreatedFromResId());
        }
        // The static flags and the stored preferences, whose defaults are true, must all read
        // false, and the music player must have stopped.
        assertFalse(SettingsActivity.music || SettingsActivity.sound || SettingsActivity.vibration);
        final SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(a);
        assertFalse(prefs.getBoolean("Music", true) || prefs.getBoolean("Sound", true) || prefs.getBoolean("Vibration", true));
        assertFalse(music[0].isPlaying());
    }

    @Test
    public void aScopaSoundsAndVibrates() throws Exception {
        final FragmentActivity a = board();
        // The pool is a private field, read by reflection so the shadow can report which sounds
        // played.
        final Field field = MainActivity.class.getDeclaredField("soundPool");
        field.setAccessible(true);
        final SoundPool sounds = (SoundPool) field.get(a);
        shadowOf(sounds).notifyResourceLoaded(R.raw.start, true);
        // The fixed deal makes this card the user's first play; the test waits until the end sound
        // has played before checking the start and end sounds, a scopa count of 1 and a 500 ms
        // vibration.
        boardOf(a).getCardView((byte) 115, (byte) 6).performClick();
        AppHost.waitUntil(() -> shadowOf(sounds).wasResourcePlayed(R.raw.end));
        assertTrue(shadowOf(sounds).wasResourcePlayed(R.raw.start) && shadowOf(sounds).wasResourcePlayed(R.raw.end));
        assertEquals(1, (int) state().getInt("scope_utente"));
        assertEquals(500, shadowOf((Vibrator) a.getSystemService(Context.VIBRATOR_SERVICE)).getMilliseconds());
    }

    @Test
    public void aDensityChangeShowsTheWaitScreenAndReopensTheSavedScreen() throws Exception {
        final FragmentActivity a = home();
        a.findViewById(R.id.statistics_button).performClick();
        assertEquals(8, AppHost.screen(a));

        AppHost.controller.pause().stop().destroy();
        // Relaunching with an hdpi qualifier changes the density, so the activity shows screen 12
        // while the parked reload work is pending.
        RuntimeEnvironment.setQualifiers("+hdpi");
        final List<Runnable> reload = new ArrayList<>();
        ShadowPausedAsyncTask.overrideExecutor(reload::add);
        final FragmentActivity b = AppHost.launch();
        assertEquals(12, AppHost.screen(b));
        ShadowPausedAsyncTask.reset();
        reload.forEach(Runnable::run);
        // Once the reload runs, the activity reopens screen 8, the screen it had before the
        // teardown.
        AppHost.waitForScreen(b, 8);
        assertEquals(8, AppHost.screen(b));
        // hdpi has a density factor of 1.5, stored under the BitmapManager keys and compared
        // exactly.
        assertEquals(1.5f, b.getSharedPreferences(BitmapManager.dataLayoutKey, Context.MODE_PRIVATE).getFloat(BitmapManager.densityScreenKey, 0), 0);
    }
}
