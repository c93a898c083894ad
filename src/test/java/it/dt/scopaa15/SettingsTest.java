/*
 * Checks the settings screen by opening it from the home menu's button and tapping its rows. The
 * tests then read SettingsActivity's static fields, the running board and the dialogs that result.
 * The first test keeps a game on the board, then changes rules, deck, speed and switches. It also
 * checks that leaving shows the exit dialog once, and that destroying a second screen while a deck
 * loads takes the progress dialog down. The second test signs in through a faked activity result,
 * signs out from its row, and opens every row that carries an intent. Each click() idles the main
 * looper so the handlers and dialogs a tap queues have run before anything is read.
 */
package it.dt.scopaa15;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.preference.CheckBoxPreference;
import android.preference.DialogPreference;
import android.preference.Preference;
import android.preference.PreferenceActivity;
import android.support.v4.app.FragmentActivity;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.SeekBar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import it.dt.scopaa15.ui.PrivacyActivity;
import it.dt.scopaa15.ui.PrivacyAdvertisementActivity;
import it.dt.scopaa15.ui.SettingsActivity;
import unnamed.ActionDialog;
import unnamed.BitmapManager;
import unnamed.DecisionDialog;
import unnamed.GoogleGameManager;
import unnamed.LayoutSizes;
import unnamed.PlayGamesServer;
import unnamed.SettingsExitDialog;

/** The Settings screen, opened from the home menu's button as the app starts it. */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

    /**
     * Clicks the home button and checks that the recorded started intent names SettingsActivity.
     * It then builds the screen from that same intent, so it starts with whatever the app put in
     * it; setup() takes it through create, start and resume.
     */
    private static ActivityController<SettingsActivity> settings(FragmentActivity home) {
        home.findViewById(R.id.settings_button).performClick();
        final Intent started = shadowOf(home).getNextStartedActivity();
        assertEquals(SettingsActivity.class.getName(), started.getComponent().getClassName());
        return Robolectric.buildActivity(SettingsActivity.class, started).setup();
    }

    /** Taps a row of the preference list. */
    private static void click(PreferenceActivity s, Preference preference) {
        final ListView list = s.getListView();
        final ListAdapter rows = list.getAdapter();
        // Rows are matched by identity against the Preference object. A row that is not in the
        // adapter is never clicked, and the loop goes on through every row.
        for (int i = 0; i < rows.getCount(); i++)
            if (rows.getItem(i) == preference)
                list.performItemClick(null, i, rows.getItemId(i));
        // Runs the work the click posted, such as showing a list dialog, before the caller looks
        // for it.
        ShadowLooper.idleMainLooper();
    }

    /**
     * Finds the row by key; a key with no preference passes null, which matches no row, so nothing
     * is clicked.
     */
    private static void click(PreferenceActivity s, String key) {
        click(s, s.findPreference(key));
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void rulesDeckSpeedAndSwitchesApplyAndLeavingShowsTheExitDialogOnce() throws Exception {
        final FragmentActivity a = ScreensTest.board();
        a.onBackPressed();
        // Back on the board asks whether to leave; keeping the game keeps the board's card views
        // alive, so the deck change can be checked on them later.
        ShadowDialog.getLatestDialog().findViewById(R.id.bPositive).performClick(); // keep the game
        AppHost.waitForScreen(a, 2);
        final ActivityController<SettingsActivity> screen = settings(a);
        final SettingsActivity s = screen.get();

        click(s, "TypeScore");
        // Item 1 of the score list is the choice that typeScore reads back as 21 further down.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        click(s, "Napola");
        click(s, "TenBeautiful");
        click(s, "AceTakesAll");
        assertTrue(SettingsActivity.aceTakesAll);
        // Turning Rid on clears AceTakesAll, both the field and its checkbox, as the assertion
        // below shows: the two options exclude each other.
        click(s, "Rid");
        assertEquals(21, SettingsActivity.typeScore);
        assertTrue(SettingsActivity.napola && SettingsActivity.tenBeautiful && SettingsActivity.rid);
        assertFalse(SettingsActivity.aceTakesAll || ((CheckBoxPreference) s.findPreference("AceTakesAll")).isChecked());

        // Suit byte 100 is the char 'd', the suit letter that denari take elsewhere in these
        // tests; the pixel below is sampled before the deck changes.
        final ImageView aceOfCoins = ScreensTest.boardOf(a).getCardView((byte) 100, (byte) 1);
        final int napoletane = ((BitmapDrawable) aceOfCoins.getDrawable()).getBitmap().getPixel(5, 5);
        click(s, "TypeCard");
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        // Deck loading is asynchronous, so this waits until the bitmaps exist and the view holds
        // the very bitmap the manager returns.
        AppHost.waitUntil(() -> BitmapManager.hasBitmaps("Siciliane")
                && ((BitmapDrawable) aceOfCoins.getDrawable()).getBitmap() == BitmapManager.getCardBitmap((byte) 100, (byte) 1, "Siciliane"));
        assertEquals("Siciliane", SettingsActivity.typeCard);
        assertTrue(((BitmapDrawable) aceOfCoins.getDrawable()).getBitmap() == BitmapManager.getCardBitmap((byte) 100, (byte) 1, "Siciliane"));
        // the board shows the new deck's own colour
        assertNotEquals(napoletane, ((BitmapDrawable) aceOfCoins.getDrawable()).getBitmap().getPixel(5, 5));

        click(s, "SpeedGame");
        // The preference keeps the dialog it opened; the cast to AlertDialog reaches its positive
        // button.
        final AlertDialog speed = (AlertDialog) ((DialogPreference) s.findPreference("SpeedGame")).getDialog();
        ((SeekBar) speed.findViewById(R.id.seekBarPref)).setProgress(80);
        speed.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Lets the dialog's close handling store the slider value before the static field is read.
        ShadowLooper.idleMainLooper();
        assertEquals(80, SettingsActivity.speedGame);
        assertEquals(300, LayoutSizes.getInstance().getCardWidth());

        click(s, "Vibration");
        click(s, "Music");
        click(s, "Sound");
        // Each tap toggles a switch; one tap each leaves all three off.
        assertFalse(SettingsActivity.vibration || SettingsActivity.music || SettingsActivity.sound);

        s.onBackPressed();
        final Dialog exit = ShadowDialog.getLatestDialog();
        assertTrue(exit instanceof SettingsExitDialog && exit.isShowing());
        // Back alone does not finish the screen; only the dialog's confirm button does.
        assertFalse(s.isFinishing());
        exit.findViewById(R.id.template_dialog_confirm_bplus).performClick();
        assertTrue(s.isFinishing());
        // Counting every dialog shown so far catches a second exit dialog that a repeated back
        // handler would add.
        assertEquals(1, ShadowDialog.getShownDialogs().stream().filter(d -> d instanceof SettingsExitDialog).count());
        screen.pause().stop().destroy();

        // leaving the screen while a deck loads takes the loading dialog down with it
        final List<Runnable> loads = new ArrayList<>();
        // AsyncTask work is collected instead of run, so the deck load stays pending while this
        // screen is torn down.
        ShadowPausedAsyncTask.overrideExecutor(loads::add);
        final ActivityController<SettingsActivity> again = settings(a);
        click(again.get(), "TypeCard");
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        ShadowLooper.idleMainLooper();
        final Dialog loading = ShadowDialog.getLatestDialog();
        assertTrue(loading instanceof ProgressDialog && loading.isShowing());
        // Destroying the screen while the load is pending must dismiss its progress dialog.
        again.pause().stop().destroy();
        assertFalse(loading.isShowing());
        // Running the held load afterwards still completes the change to item 0, the Napoletane
        // deck, even though its screen is gone.
        loads.forEach(Runnable::run);
        ShadowLooper.idleMainLooper();
        assertEquals("Napoletane", SettingsActivity.typeCard);
    }

    @Test
    public void signOutAndThePrivacyPages() throws Exception {
        final FragmentActivity a = ScreensTest.home();
        // The multiplayer button starts sign-in for a result; the result fed back below acts as a
        // successful sign-in.
        a.findViewById(R.id.play_multiplayer1_button).performClick();
        final Intent signIn = shadowOf(a).getNextStartedActivityForResult().intent;
        shadowOf(a).receiveResult(signIn, Activity.RESULT_OK, PlayGamesServer.signInData("id1", "Luigi", Uri.parse("file:///photo/id1")));
        AppHost.waitUntil(() -> ShadowDialog.getLatestDialog() instanceof ActionDialog);
        final Dialog online = ShadowDialog.getLatestDialog();
        assertTrue(online.isShowing());
        // Cancelling the online dialog leaves the user signed in, which the next line confirms.
        online.findViewById(R.id.bCancel).performClick();
        assertTrue(GoogleGameManager.getInstance().isSignedIn());

        final SettingsActivity s = settings(a).get();
        click(s, "StateSignGoogle");
        ((AlertDialog) ((DialogPreference) s.findPreference("StateSignGoogle")).getDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        AppHost.waitUntil(() -> !GoogleGameManager.getInstance().isSignedIn());
        assertFalse(GoogleGameManager.getInstance().isSignedIn());
        // With no sign-in, the category of online options is disabled.
        assertFalse(s.findPreference("GooglePlayGamesPreferenceCategory").isEnabled());

        final List<String> pages = new ArrayList<>();
        final ListAdapter rows = s.getListView().getAdapter();
        for (int i = 0; i < rows.getCount(); i++) {
            final Preference row = (Preference) rows.getItem(i);
            // Only rows that start a page have an intent; each is clicked, and the page it starts
            // is built to check that it sets up.
            if (row.getIntent() != null) {
                click(s, row);
                final Intent page = shadowOf(s).getNextStartedActivity();
                pages.add(page.getComponent().getClassName());
                Robolectric.buildActivity(Class.forName(page.getComponent().getClassName()).asSubclass(Activity.class), page).setup();
            }
        }
        // The list order fixes both which pages exist and their order: the privacy page, then the
        // advertising privacy page.
        assertEquals(Arrays.asList(PrivacyActivity.class.getName(), PrivacyAdvertisementActivity.class.getName()), pages);
    }
}
