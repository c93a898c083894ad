package it.dt.scopaa15;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;

import it.dt.scopaa15.ui.SettingsActivity;
import it.dt.scopaa15.ui.fragment.BoardGameFragment;
import unnamed.CardPickerDialog;
import unnamed.StateGameManager;

/** The single-player match as the user plays it: jobs 2, 3 and 6 of the app. */
@RunWith(RobolectricTestRunner.class)
public class SinglePlayerMatchTest {

    private static StateGameManager.GameState state() {
        return StateGameManager.getInstance().getGameState();
    }

    /** A card by suit (d denari, b bastoni, c coppe, s spade) and rank. */
    private static StateGameManager.Card card(char suit, int rank) {
        return state().getCards()["dbcs".indexOf(suit) * 10 + rank - 1];
    }

    private static BoardGameFragment.CardView view(FragmentActivity a, char suit, int rank) {
        return ((BoardGameFragment) a.getSupportFragmentManager().findFragmentByTag("1")).getCardView((byte) suit, (byte) rank);
    }

    static Dialog picker() {
        final Dialog dialog = ShadowDialog.getLatestDialog();
        return dialog instanceof CardPickerDialog && dialog.isShowing() ? dialog : null;
    }

    /**
     * Home, then the play button. The new game's deal is then fixed, before the board lays it out,
     * as the engine replays a stored one: seed 3, the computer dealing. The user leads with the
     * coppe 7, the spade 4 and the denari 8 against the table's bastoni 5, coppe 1, spade 6 and 10.
     */
    private static FragmentActivity play(String ints) throws Exception {
        final FragmentActivity a = AppHost.launch();
        AppHost.waitForScreen(a, 2);
        a.findViewById(R.id.play_touchscreen1_button).performClick();
        StateGameManager.getInstance().restoreGameState(null, null, "{\"seed_carte\":\"3\"}", null, ints);
        AppHost.waitForScreen(a, 1);
        AppHost.waitUntil(() -> view(a, 'c', 7).isClickable());
        return a;
    }

    /**
     * Taps the user's cards in deck order, the first capture where there is a choice, to the hand's
     * end. When the match ends with it, the display's frames come with the clock from the last taps
     * on, as on a device: the summary then blinks the won / lost text for as long as it shows.
     */
    private static void playHand(FragmentActivity a, boolean matchEnds) throws InterruptedException {
        for (int plays = 0; plays < 40 && AppHost.screen(a) == 1; plays++) {
            if (matchEnds && state().getInt("progressivo_carta") >= 32)
                ShadowChoreographer.setPaused(true);
            final View[] tap = new View[1];
            AppHost.waitUntil(() -> {
                for (StateGameManager.Card c : state().getCards())
                    if (tap[0] == null && c.isInPlay() && c.getPosition() == 1 && view(a, (char) c.getSuit(), c.getRank()).isClickable()
                            && !((BoardGameFragment) a.getSupportFragmentManager().findFragmentByTag("1")).isBusy())
                        tap[0] = view(a, (char) c.getSuit(), c.getRank());
                return AppHost.screen(a) != 1 || picker() != null || tap[0] != null;
            });
            if (picker() != null)
                ((ListView) picker().findViewById(R.id.lvRows)).performItemClick(null, 0, 0);
            else if (tap[0] != null)
                tap[0].performClick();
        }
    }

    private static String text(FragmentActivity a, int id) {
        return ((TextView) a.getSupportFragmentManager().findFragmentByTag("6").getView().findViewById(id)).getText().toString();
    }

    @Test
    public void theUserTapsACardChoosesACaptureAndTheComputerAnswers() throws Exception {
        final SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
        prefs.edit().putString("TypeScore", "21").putBoolean("Napola", true).putBoolean("AceTakesAll", true).commit();
        // read as the app's start reads them
        SettingsActivity.loadSettings(prefs);
        final FragmentActivity a = play("{\"giocatore_mazziere\":0}");
        assertEquals(21, (int) state().getInt("op_punteggio_fine_partita"));
        assertTrue(state().getBool("op_napola") && state().getBool("op_asso_piglia_tutto"));
        assertFalse(state().getBool("op_rebello") || state().getBool("op_sbarazzino"));

        // 4 + 5 + 6 or 4 + 1 + 10: the picker asks; the second row takes the 10 and the ace
        view(a, 's', 4).performClick();
        AppHost.waitUntil(() -> picker() != null);
        final ListView rows = picker().findViewById(R.id.lvRows);
        assertEquals(2, rows.getAdapter().getCount());
        // each row is as wide as its cards need, and every card shows whole
        for (int r = 0; r < 2; r++) {
            final ViewGroup row = (ViewGroup) rows.getChildAt(r);
            for (int c = 0; c < row.getChildCount(); c++) {
                final ImageView shown = (ImageView) row.getChildAt(c);
                assertEquals(shown.getDrawable().getIntrinsicWidth() + 6, shown.getWidth());
                assertTrue(shown.getLeft() >= 0 && shown.getRight() <= row.getWidth());
            }
        }
        rows.performItemClick(null, 1, 1);
        // the computer answers: its coppe 10 takes the bastoni 5, and the user's turn comes back
        AppHost.waitUntil(() -> view(a, 'd', 8).isClickable());
        for (StateGameManager.Card taken : new StateGameManager.Card[]{card('s', 4), card('s', 10), card('c', 1)})
            assertTrue(taken.getPosition() == 1 && !taken.isInPlay());
        assertTrue(card('c', 10).getPosition() == 0 && card('b', 5).getPosition() == 0 && !card('b', 5).isInPlay());
        assertEquals(2, (int) state().getInt("progressivo_carta"));
    }

    @Test
    public void aHandEndsInTheSummaryAndDetailsThenTheNextHandAndAtTheTargetTheMatchEnds() throws Exception {
        FragmentActivity a = play("{\"giocatore_mazziere\":0}");
        playHand(a, false);
        assertEquals(6, AppHost.screen(a));
        assertEquals("4", text(a, R.id.user_score_text));
        assertEquals("0", text(a, R.id.android_score_text));
        final String[] points = {"score_cards_user", "score_denier_user", "score_seven_beautiful_user", "score_primiera_user"};
        final int[] rows = {R.id.user_cards_text, R.id.user_coins_text, R.id.user_seven_of_coins_text, R.id.user_primiera_text};
        for (int i = 0; i < rows.length; i++)
            assertEquals(points[i], state().getBool(points[i]) ? "1" : "0", text(a, rows[i]));
        assertEquals(View.INVISIBLE, a.findViewById(R.id.blink_you_won_text).getVisibility());

        a.findViewById(R.id.continue_button).performClick();
        assertEquals(7, AppHost.screen(a));
        final ViewPager pages = a.findViewById(R.id.score_pager);
        assertEquals(" Carte  Primiera  Denari  Scope ", pages.getAdapter().getPageTitle(0) + "" + pages.getAdapter().getPageTitle(1)
                + pages.getAdapter().getPageTitle(2) + pages.getAdapter().getPageTitle(3));
        a.onBackPressed();
        assertEquals(6, AppHost.screen(a));
        a.onBackPressed();
        assertEquals(1, AppHost.screen(a));
        // the next hand: dealt anew, the user dealing now, the score kept
        assertEquals(1, (int) state().getInt("giocatore_mazziere"));
        assertFalse(state().isRoundOver() || state().getString("seed_carte").equals("3"));
        assertEquals(4, (int) state().getInt("score_score_user"));

        // A new install, and the same hand in a match to 11 that stands at 10 to 0, once the
        // computer's lead of the next hand, with its scopa if it makes one, has played out
        final FragmentActivity first = a;
        AppHost.waitUntil(() -> !((BoardGameFragment) first.getSupportFragmentManager().findFragmentByTag("1")).isBusy()
                && first.findViewById(R.id.iv_scopa).getVisibility() != View.VISIBLE);
        AppHost.controller.pause().stop().destroy();
        PreferenceManager.getDefaultSharedPreferences(a).edit().clear().commit();
        a = play("{\"giocatore_mazziere\":0,\"score_score_user\":10}");
        playHand(a, true);
        assertEquals(6, AppHost.screen(a));
        assertTrue(state().isGameEnded());
        assertEquals("14", text(a, R.id.user_score_text));
        assertEquals(a.getString(R.string.you_won), text(a, R.id.blink_you_won_text));
        assertEquals(View.VISIBLE, a.findViewById(R.id.blink_you_won_text).getVisibility());
        final SharedPreferences statistics = a.getSharedPreferences("statistics", Context.MODE_PRIVATE);
        assertEquals(1, statistics.getInt("stat_general_match", 0));
        assertEquals(1, statistics.getInt("stat_general_match_winner", 0));
    }

    /** Where each of the 40 cards lies: hand, table or pile, row and column. */
    private static String cardsInPlace() {
        final StringBuilder places = new StringBuilder();
        for (StateGameManager.Card c : state().getCards())
            places.append(c.getPosition()).append(c.isInPlay()).append(c.getRow()).append(c.getColumn()).append(' ');
        return places.toString();
    }

    @Test
    public void aGameLeftOnTheBoardIsRestoredAfterARestart() throws Exception {
        final FragmentActivity a = play("{\"giocatore_mazziere\":0}");
        // the coppe 7 makes no 15 and stays on the table; the computer answers
        view(a, 'c', 7).performClick();
        AppHost.waitUntil(() -> view(a, 'd', 8).isClickable());
        assertEquals(2, (int) state().getInt("progressivo_carta"));
        final String places = cardsInPlace();

        // the user leaves the app and the system ends its process
        AppHost.controller.pause().stop().saveInstanceState(new Bundle()).destroy();
        final FragmentActivity restarted = AppHost.launch();
        AppHost.waitForScreen(restarted, 1);
        assertEquals(places, cardsInPlace());
        AppHost.waitUntil(() -> view(restarted, 'd', 8).isClickable());
        assertTrue(view(restarted, 's', 4).isClickable());
    }
}
