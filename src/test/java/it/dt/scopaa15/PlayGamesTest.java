package it.dt.scopaa15;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.preference.PreferenceActivity;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.android.gms.games.Games;

import it.dt.scopaa15.ui.SettingsActivity;
import it.dt.scopaa15.ui.StateSignGoogleDialogPreference;
import it.dt.scopaa15.ui.fragment.BoardGameFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import unnamed.ConfirmDialog;
import unnamed.GameQuitDialog;
import unnamed.GoogleGameManager;
import unnamed.InvitationDialog;
import unnamed.MatchQuitDialog;
import unnamed.PlayGamesServer;
import unnamed.ResponseDialog;
import unnamed.StateGameManager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.concurrent.TimeUnit;

/**
 * Jobs 12 to 16 (Play Games and AdMob stand-ins) through MainActivity as the app starts; the host's
 * screens answered through the activity's results, the other player played through PlayGamesServer.
 */
@RunWith(RobolectricTestRunner.class)
public class PlayGamesTest {
    private static final Uri PHOTO = Uri.parse("android.resource://it.dt.scopaa15/" + R.drawable.background);
    private static final Uri THEIR_PHOTO = Uri.parse("android.resource://it.dt.scopaa15/" + R.drawable.shadow);

    private static StateGameManager game() {
        return StateGameManager.getInstance();
    }

    /** Answers the screen the app opened for a result, as a device does: the app pauses under it and resumes after. */
    private static void answer(FragmentActivity a, String action, int code, Intent data) throws Exception {
        ShadowLooper.idleMainLooper();
        final Intent request = Shadows.shadowOf(a).getNextStartedActivityForResult().intent;
        assertEquals(action, request.getAction());
        AppHost.controller.pause();
        Shadows.shadowOf(a).receiveResult(request, code, data);
        AppHost.controller.resume();
        AppHost.waitUntil(() -> true);
    }

    private static String sent() {
        final StringBuilder text = new StringBuilder();
        for (byte[] message : PlayGamesServer.takeSentMessages()) {
            text.append(text.length() == 0 ? "" : " ").append(new String(message));
        }
        return text.toString();
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString().trim();
    }

    private static String text(Dialog d, int id) {
        return ((TextView) d.findViewById(id)).getText().toString().trim();
    }

    /** Home, the online button, signed in through the host's sign-in screen: the online options show. */
    private static FragmentActivity onlineOptions(String id, String name) throws Exception {
        final FragmentActivity a = AppHost.launch();
        AppHost.waitForScreen(a, 2);
        a.findViewById(R.id.play_multiplayer1_button).performClick();
        answer(a, PlayGamesServer.ACTION_SIGN_IN, Activity.RESULT_OK, PlayGamesServer.signInData(id, name, PHOTO));
        return a;
    }

    /** Quick match: the opponent joins, the waiting room ends, the names and ids are exchanged. */
    private static void quickMatch(FragmentActivity a, String me, String opponentId, String opponent) throws Exception {
        ShadowDialog.getLatestDialog().findViewById(R.id.bNewBoardGame).performClick();
        AppHost.waitForScreen(a, 11);
        PlayGamesServer.joinRoom(opponentId, opponent, THEIR_PHOTO);
        answer(a, PlayGamesServer.ACTION_WAITING_ROOM, Activity.RESULT_OK, new Intent());
        assertEquals(me, sent());
        PlayGamesServer.deliverMessage(("g=" + opponent + "|f=" + opponentId).getBytes());
        AppHost.waitUntil(() -> true);
    }

    /** Online board on the side that receives the seed (its id is the greater), the user's turn first. */
    private static FragmentActivity receiverBoard(String seed) throws Exception {
        final FragmentActivity a = onlineOptions("p2", "Mario");
        quickMatch(a, "g=Mario|f=p2", "p1", "Luigi");
        assertEquals(11, AppHost.screen(a));
        PlayGamesServer.deliverMessage(("d=" + PHOTO + "|a=" + seed).getBytes());
        AppHost.waitUntil(() -> hand(a) != null);
        return a;
    }

    private static BoardGameFragment board(FragmentActivity a) {
        return (BoardGameFragment) a.getSupportFragmentManager().findFragmentByTag("1");
    }

    /** The user's hand card views when they can be tapped, else null. */
    private static BoardGameFragment.CardView hand(FragmentActivity a) {
        if (AppHost.screen(a) != 1 || board(a).isBusy()) {
            return null;
        }
        final BoardGameFragment board = board(a);
        for (StateGameManager.Card card : row((byte) 1)) {
            if (card != null && board.getCardView(card.getSuit(), card.getRank()).isClickable()) {
                return board.getCardView(card.getSuit(), card.getRank());
            }
        }
        return null;
    }

    /** A player's cards of the hand in play (player 1 is the user, 0 the other side). */
    private static StateGameManager.Card[] row(byte player) {
        final StateGameManager.GameState state = game().getGameState();
        return game().getPlayer(player).getRow((byte) (state.getTurnNumber() + (state.getCardsPerTurn() != 0 ? 1 : 0)));
    }

    private static String deal(byte player) {
        final StringBuilder text = new StringBuilder();
        for (byte r = 1; r <= 6; r++) {
            for (StateGameManager.Card card : game().getPlayer(player).getRow(r)) {
                text.append(card == null ? "-" : card.getRank() + "_" + card.getSuit()).append(' ');
            }
        }
        for (StateGameManager.Card card : game().getTable().getCards()) {
            text.append(card.getRank() + "_" + card.getSuit()).append(' ');
        }
        return text.toString();
    }

    /** Plays the hand up to the given card: the user taps a card of the hand in turn, the other side plays its first card. */
    private static void playHand(FragmentActivity a, int last) {
        for (int step = 0; step < 700 && AppHost.screen(a) == 1 && game().getGameState().getInt("progressivo_carta") < last; step++) {
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            if (hand(a) != null) {
                hand(a).performClick();
            } else if (!board(a).isBusy() && game().getGameState().getInt("giocatore_di_turno") == 0) {
                for (StateGameManager.Card card : row((byte) 0)) {
                    if (card != null) {
                        PlayGamesServer.deliverMessage(("b=" + card.getRank() + "_" + card.getSuit() + "_0").getBytes());
                        break;
                    }
                }
            }
        }
    }

    /** Where a card view is drawn on the board. */
    private static String place(BoardGameFragment.CardView card) {
        final RelativeLayout.LayoutParams at = (RelativeLayout.LayoutParams) card.getLayoutParams();
        return at.leftMargin + "," + at.topMargin;
    }

    @Test
    public void signInFromOptionsAndSignOutFromSettings() throws Exception {
        final FragmentActivity a = AppHost.launch();
        AppHost.waitForScreen(a, 2);
        a.findViewById(R.id.play_touchscreen1_button).performClick();
        AppHost.waitUntil(() -> hand(a) != null);
        a.findViewById(R.id.shareButton).performClick();
        final Dialog options = ShadowDialog.getLatestDialog();
        assertEquals(View.VISIBLE, options.findViewById(R.id.signInContainer).getVisibility());
        options.findViewById(R.id.signInButton).performClick();
        answer(a, PlayGamesServer.ACTION_SIGN_IN, Activity.RESULT_OK, PlayGamesServer.signInData("p1", "Luigi", PHOTO));
        hand(a).performClick();
        AppHost.waitUntil(() -> hand(a) != null);
        assertEquals("Luigi", text(a, R.id.ctv_user_name));

        // kept game, home, Settings: the sign-out preference, yes
        a.onBackPressed();
        ShadowDialog.getLatestDialog().findViewById(R.id.bPositive).performClick();
        AppHost.waitUntil(() -> AppHost.screen(a) == 2);
        a.findViewById(R.id.settings_button).performClick();
        final PreferenceActivity settings = Robolectric.buildActivity(SettingsActivity.class,
                Shadows.shadowOf(a).getNextStartedActivity()).setup().get();
        final ListView list = settings.getListView();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (list.getAdapter().getItem(i) instanceof StateSignGoogleDialogPreference) {
                list.performItemClick(list.getAdapter().getView(i, null, list), i, list.getAdapter().getItemId(i));
            }
        }
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppHost.waitUntil(() -> true);
        assertEquals("", text(a, R.id.ctv_user_name));
        assertFalse(GoogleGameManager.getInstance().isSignedIn());
    }

    @Test
    public void invitationsSentAndReceived() throws Exception {
        final FragmentActivity a = onlineOptions("p2", "Mario");
        // one sent: the opponent picker, the room made for the chosen player, its waiting room left
        ShadowDialog.getLatestDialog().findViewById(R.id.bCurrentGame).performClick();
        answer(a, PlayGamesServer.ACTION_SELECT_OPPONENTS, Activity.RESULT_OK,
                new Intent().putStringArrayListExtra(Games.EXTRA_PLAYER_IDS, new ArrayList<>(Arrays.asList("p1"))));
        assertEquals(11, AppHost.screen(a));
        answer(a, PlayGamesServer.ACTION_WAITING_ROOM, Activity.RESULT_CANCELED, new Intent());
        assertEquals(2, AppHost.screen(a));
        // declined: the app stays home and joins no room
        PlayGamesServer.deliverInvitation("p1", "Luigi", THEIR_PHOTO);
        Dialog invitation = ShadowDialog.getLatestDialog();
        assertTrue(invitation instanceof InvitationDialog && invitation.isShowing());
        assertTrue(text(invitation, R.id.tvMessage).startsWith("Luigi "));
        invitation.findViewById(R.id.bNegative).performClick();
        AppHost.waitUntil(() -> true);
        assertFalse(invitation.isShowing());
        assertEquals(2, AppHost.screen(a));
        assertNull(Shadows.shadowOf(a).getNextStartedActivityForResult());

        // accepted: the app joins the inviter's room and waits in it
        PlayGamesServer.deliverInvitation("p3", "Anna", THEIR_PHOTO);
        invitation = ShadowDialog.getLatestDialog();
        invitation.findViewById(R.id.bPositive).performClick();
        AppHost.waitUntil(() -> true);
        assertEquals(11, AppHost.screen(a));
        answer(a, PlayGamesServer.ACTION_WAITING_ROOM, Activity.RESULT_OK, new Intent());
        assertEquals("g=Mario|f=p2", sent());
        // the opponent leaves before the match starts: the room is left and the app goes home
        PlayGamesServer.leaveRoom();
        AppHost.waitUntil(() -> AppHost.screen(a) == 2);
        assertEquals(2, AppHost.screen(a));

        // an invitation that comes while the app is away waits; the silent sign-in on resume takes it
        AppHost.controller.pause();
        PlayGamesServer.deliverInvitation("p1", "Luigi", THEIR_PHOTO);
        AppHost.controller.resume();
        AppHost.waitUntil(() -> true);
        assertEquals(11, AppHost.screen(a));
        answer(a, PlayGamesServer.ACTION_WAITING_ROOM, Activity.RESULT_OK, new Intent());
        assertEquals("g=Mario|f=p2", sent());
    }

    @Test
    public void quickMatch() throws Exception {
        // the side whose opponent has the greater id starts: it makes the seed, sends it and deals
        final FragmentActivity a = onlineOptions("p1", "Luigi");
        quickMatch(a, "g=Luigi|f=p1", "p2", "Mario");
        AppHost.waitForScreen(a, 1);
        final String seedMessage = sent();
        assertTrue(seedMessage, seedMessage.startsWith("d=" + PHOTO + "|a="));
        final String seed = seedMessage.substring(seedMessage.indexOf("|a=") + 3);
        assertEquals("Luigi", text(a, R.id.ctv_user_name));
        assertEquals("Mario", text(a, R.id.ctv_opponent_name));
        final String dealt = deal((byte) 1) + deal((byte) 0);
        // the opponent's photo, from the room, shows on the board and, with both names, on the summary
        AppHost.waitUntil(() -> !board(a).isBusy());
        assertEquals(View.VISIBLE, a.findViewById(R.id.iv_opponent_photo).getVisibility());
        assertNotNull(((ImageView) a.findViewById(R.id.iv_opponent_photo)).getDrawable());
        playHand(a, 99);
        assertEquals(6, AppHost.screen(a));
        assertEquals("Luigi Mario", text(a, R.id.user_name_text) + " " + text(a, R.id.android_name_text));
        assertEquals(View.VISIBLE, a.findViewById(R.id.android_photo).getVisibility());
        AppHost.waitUntil(() -> AppHost.screen(a) == 1);
        // Back on the board asks to confirm; yes leaves the match and goes home
        a.onBackPressed();
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertTrue(confirm instanceof ConfirmDialog && confirm.isShowing());
        confirm.findViewById(R.id.bPositive).performClick();
        AppHost.waitUntil(() -> AppHost.screen(a) == 2);
        assertEquals(2, AppHost.screen(a));
        AppHost.controller.pause().stop().destroy();

        // the other side receives the seed and deals the same cards, mirrored, then plays first
        final FragmentActivity b = receiverBoard(seed);
        assertEquals("Mario", text(b, R.id.ctv_user_name));
        assertEquals("Luigi", text(b, R.id.ctv_opponent_name));
        assertEquals(dealt, deal((byte) 0) + deal((byte) 1));
        // one move each way: the user's goes to the other side, the other side's shows on the board
        final BoardGameFragment.CardView mine = hand(b);
        final String from = place(mine);
        mine.performClick();
        AppHost.waitUntil(() -> !board(b).isBusy());
        // a card with several captures first asks which one to take
        if (SinglePlayerMatchTest.picker() != null) {
            ((ListView) SinglePlayerMatchTest.picker().findViewById(R.id.lvRows)).performItemClick(null, 0, 0);
            AppHost.waitUntil(() -> !board(b).isBusy());
        }
        assertTrue(sent().startsWith("b=" + mine.getSymbol() + "_" + mine.getSeed() + "_"));
        assertNotEquals(from, place(mine));
        final StateGameManager.Card card = row((byte) 0)[0];
        final BoardGameFragment.CardView theirs = board(b).getCardView(card.getSuit(), card.getRank());
        final String hidden = place(theirs);
        PlayGamesServer.deliverMessage(("b=" + card.getRank() + "_" + card.getSuit() + "_0").getBytes());
        AppHost.waitUntil(() -> hand(b) != null);
        assertNotEquals(hidden, place(theirs));
        // the other side leaves: the match ends with the quit dialog
        PlayGamesServer.leaveRoom();
        AppHost.waitUntil(() -> true);
        assertTrue(ShadowDialog.getLatestDialog() instanceof GameQuitDialog && ShadowDialog.getLatestDialog().isShowing());
        assertFalse(game().isMultiplayer());
    }

    @Test
    public void onlineMatchToItsEnd() throws Exception {
        final FragmentActivity a = receiverBoard("1000");
        playHand(a, 99);
        // the hand ends with no ad (none fills) and the summary opens; 8 s later the next hand, and c to the other side
        assertEquals(6, AppHost.screen(a));
        AppHost.waitUntil(() -> AppHost.screen(a) == 1);
        assertTrue(sent().endsWith(" c="));
        game().getGameState().loadInts("{\"score_score_user\": 10}");
        playHand(a, 35);
        // frames at vsync time, as on a device: the match-end summary blinks without end, and
        // Robolectric's default vsync would run the clock on with it
        ShadowChoreographer.setPaused(true);
        playHand(a, 99);
        assertEquals(6, AppHost.screen(a));
        assertTrue(game().getGameState().isGameEnded());
        assertEquals(Long.valueOf(3), PlayGamesServer.score(a.getString(R.string.leaderboard_all_time), "p2"));

        // the rematch offer: yes, then the other side's c starts a new match
        final Dialog offer = ShadowDialog.getLatestDialog();
        assertTrue(offer instanceof ResponseDialog && offer.isShowing());
        offer.findViewById(R.id.bPositive).performClick();
        AppHost.waitUntil(() -> AppHost.screen(a) == 11);
        PlayGamesServer.deliverMessage("c=".getBytes());
        AppHost.waitUntil(() -> AppHost.screen(a) == 1);
        assertFalse(game().getGameState().isGameEnded());
        assertEquals(0, (int) game().getGameState().getInt("score_score_user"));
        assertEquals(0, (int) game().getGameState().getInt("progressivo_carta"));
    }

    @Test
    public void onlineTimers() throws Exception {
        final FragmentActivity a = receiverBoard("1000");
        // the turn timer: a warning in the last seconds, then the first card of the hand plays itself
        ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS);
        assertEquals(View.VISIBLE, a.findViewById(R.id.ll_warning_turn).getVisibility());
        ShadowLooper.idleMainLooper(6, TimeUnit.SECONDS);
        assertTrue(sent().startsWith("b="));
        // one idle minute after leaving the app ends the online match
        AppHost.controller.pause().stop();
        ShadowLooper.idleMainLooper(59, TimeUnit.SECONDS);
        assertTrue(game().isMultiplayer());
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        assertFalse(game().isMultiplayer());
        assertTrue(ShadowDialog.getLatestDialog() instanceof MatchQuitDialog && ShadowDialog.getLatestDialog().isShowing());
    }
}
