package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import it.dt.scopaa15.AppHost;
import unnamed.StateGameManager.Card;

import java.util.Arrays;
import java.util.List;

/**
 * The rules of a hand, through StateGameManager as MainActivity drives it: startNewGame, the
 * user's play (playCardSelected, as onCardPlayed calls it), the computer's turn (playComputerTurn,
 * as playNextTurn calls it), computeScores, and the saved game restored by GameRestorer.
 */
@RunWith(RobolectricTestRunner.class)
public class StateGameManagerTest {
    private static final byte USER = 1, COMPUTER = 0, TABLE = 2;

    private StateGameManager game;
    private StateGameManager.GameState state;

    @Before
    public void newProcess() throws Exception {
        AppHost.newProcess();
        game = StateGameManager.getInstance();
        state = game.getGameState();
    }

    /** A card by suit letter (d denari, b bastoni, c coppe, s spade) and rank: "d7" is the settebello. */
    private Card card(String name) {
        for (Card card : state.getCards())
            if (card.getSuit() == name.charAt(0) && card.getRank() == Byte.parseByte(name.substring(1)))
                return card;
        throw new IllegalArgumentException(name);
    }

    /**
     * Lays out a hand of the game just started: the cards played so far, the player on turn, the
     * table and the cards of each hand's current row. Every other card is out of play.
     */
    private void lay(int played, int turn, String table, String user, String computer) {
        state.putInt("progressivo_carta", played);
        state.putInt("giocatore_di_turno", turn);
        game.getTable().clear();
        game.getPlayer(USER).clearCards();
        game.getPlayer(COMPUTER).clearCards();
        for (Card card : state.getCards())
            card.setInPlay(false);
        for (String name : table.split(" ")) {
            card(name).setInPlay(true);
            game.getTable().addCard(card(name));
        }
        final byte row = (byte) (state.getTurnNumber() + (state.getCardsPerTurn() != 0 ? 1 : 0));
        hand(USER, row, user);
        hand(COMPUTER, row, computer);
        DataMemory.getInstance().reset();
        DataMemory.getInstance().populateSensitiveCards();
        game.applyCardScores(state.getCards());
    }

    private void hand(byte player, byte row, String cards) {
        final String[] names = cards.isEmpty() ? new String[0] : cards.split(" ");
        for (int i = 0; i < names.length; i++) {
            final Card card = card(names[i]);
            card.setInPlay(true);
            card.setPosition(player);
            card.setOwner(player);
            card.setRow(row);
            card.setColumn((byte) (i + 1));
            game.getPlayer(player).placeCard(card);
        }
    }

    private void play(String name, int capture) {
        game.playCardSelected((byte) name.charAt(0), Byte.parseByte(name.substring(1)), capture);
    }

    private void assertTaken(byte by, String... names) {
        for (String name : names) {
            assertEquals(name, by, card(name).getPosition());
            assertFalse(name, card(name).isInPlay());
        }
    }

    private void assertTable(String... names) {
        assertEquals(Arrays.asList(names).toString(), game.getTable().getCards().stream()
                .map(card -> (char) card.getSuit() + "" + card.getRank()).toList().toString());
    }

    @Test
    public void aCaptureMakesFifteenAndACardThatMakesNoneStaysOnTheTable() {
        game.startNewGame(11, false, false, false, false, "Napoletane");
        lay(0, USER, "d3 c4 s9", "b8 c2 s10", "c1 s2 b3");

        play("b8", -1);
        assertTaken(USER, "b8", "d3", "c4");
        assertTable("s9");
        assertEquals(COMPUTER, (int) state.getInt("giocatore_di_turno"));
        assertEquals(0, (int) state.getInt("scope_utente"));

        // 1, 2 or 3 with the 9 makes no 15: the computer's card joins the table
        assertTrue(game.playComputerTurn(false));
        assertEquals(2, game.getTable().size());
        final Card played = state.getMove().getCard();
        assertTrue(Arrays.asList(card("c1"), card("s2"), card("b3")).contains(played));
        assertEquals(TABLE, played.getPosition());
        assertEquals(9 + played.getRank(), game.getTable().getTotal());
        assertEquals(USER, (int) state.getInt("giocatore_di_turno"));
        assertEquals(2, (int) state.getInt("progressivo_carta"));
    }

    @Test
    public void severalCapturesWaitForTheChoiceAndTakeTheOneChosen() {
        game.startNewGame(11, false, false, false, false, "Napoletane");
        lay(0, USER, "d5 c1 s6 b10", "s4 c7 d8", "b2 b3 b5");

        // 4 + 5 + 6 and 4 + 1 + 10: no choice yet, so nothing moves and the board asks
        play("s4", -1);
        final List<List<Card>> captures = state.getMove().getCaptures();
        assertEquals(2, captures.size());
        assertEquals(Arrays.asList(card("b10"), card("c1")), captures.get(1));
        assertNotNull(game.getPlayer(USER).findCard((byte) 's', (byte) 4));
        assertEquals(4, game.getTable().size());
        assertEquals(0, (int) state.getInt("progressivo_carta"));

        play("s4", 1);
        assertTaken(USER, "s4", "b10", "c1");
        assertTable("d5", "s6");
        assertEquals(1, (int) state.getInt("progressivo_carta"));

        // ten table cards and no single one to take: over 127 groups of four to weigh
        lay(0, USER, "d1 b1 c1 s1 d2 b2 c2 s2 d3 b3", "c4 c7 d8", "b5 b6 b9");
        play("c4", -1);
        assertTrue(state.getMove().getCaptures().size() > 1);
        for (List<Card> capture : state.getMove().getCaptures())
            assertEquals(11, capture.stream().mapToInt(Card::getRank).sum());
        assertEquals(10, game.getTable().size());
    }

    @Test
    public void emptyingTheTableIsAScopa() {
        game.startNewGame(11, false, false, false, false, "Napoletane");
        lay(0, USER, "d2 c3", "s10 c7 d8", "b2 b3 b5");

        play("s10", -1);
        assertTaken(USER, "s10", "d2", "c3");
        assertEquals(1, (int) state.getInt("scope_utente"));
        assertTrue(card("s10").isScopa());
    }

    @Test
    public void theComputerPlaysACardOfItsCurrentHand() {
        game.startNewGame(11, false, false, false, false, "Napoletane");
        // the first card of the second deal: its cards are in row 2; the third deal's 5 would match
        // the table's 5, but it is not the computer's to play yet
        lay(6, COMPUTER, "d2 s3", "", "b8 c10 s9");
        hand(COMPUTER, (byte) 3, "d5");

        assertTrue(game.playComputerTurn(false));
        assertTaken(COMPUTER, "c10", "d2", "s3");
        assertEquals(1, (int) state.getInt("scope_avversario"));
        assertNotNull(game.getPlayer(COMPUTER).findCard((byte) 'd', (byte) 5));
        assertTrue(card("b8").isInPlay() && card("s9").isInPlay());
    }

    @Test
    public void atCard36TheLastCaptorTakesTheTableAndNoScopaIsMade() {
        game.startNewGame(11, false, false, false, false, "Napoletane");
        lay(35, USER, "c2 s3", "d10", "");
        play("d10", -1);
        assertTaken(USER, "d10", "c2", "s3");
        assertEquals(0, (int) state.getInt("scope_utente"));

        lay(35, USER, "c2 s4", "d3", "");
        state.putInt("ultimo_gioc_presa_carte_banco", (int) COMPUTER);
        play("d3", -1);
        assertTable("c2", "s4", "d3");
        assertTrue(game.playComputerTurn(false));
        assertTaken(COMPUTER, "c2", "s4", "d3");
        assertEquals(0, (int) state.getInt("scope_avversario"));
        assertTrue(state.isRoundOver());
    }

    @Test
    public void theAceTakesAllWithoutAScopaButRidMakesOne() {
        game.startNewGame(11, true, false, false, false, "Napoletane");
        lay(0, USER, "c3 s4", "d1 b9 c8", "b2 b4 b6");
        play("d1", -1);
        assertTaken(USER, "d1", "c3", "s4");
        assertEquals(0, (int) state.getInt("scope_utente"));

        game.startNewGame(11, false, true, false, false, "Napoletane");
        lay(0, USER, "c3 s4", "d1 b9 c8", "b2 b4 b6");
        play("d1", -1);
        assertTaken(USER, "d1", "c3", "s4");
        assertEquals(1, (int) state.getInt("scope_utente"));

        // the computer keeps its ace when another card of its hand takes the same table
        game.startNewGame(11, true, false, false, false, "Napoletane");
        lay(0, COMPUTER, "b3 c4", "", "b1 c8 s2");
        assertTrue(game.playComputerTurn(false));
        assertTaken(COMPUTER, "c8", "b3", "c4");
        assertNotNull(game.getPlayer(COMPUTER).findCard((byte) 'b', (byte) 1));
    }

    /** Gives the listed cards to the user and every other card to the computer, and scores the hand. */
    private void score(String user) {
        final List<String> taken = Arrays.asList(user.split(" "));
        for (Card card : state.getCards()) {
            card.setInPlay(false);
            card.setPosition(taken.contains((char) card.getSuit() + "" + card.getRank()) ? USER : COMPUTER);
        }
        game.computeScores();
    }

    @Test
    public void aHandScoresCardsCoinsSettebelloPrimieraScopeAndTheOptions() {
        game.startNewGame(11, false, false, false, false, "Napoletane");
        state.putInt("scope_utente", 1);
        // 21 cards, 7 denari with the settebello, three sevens but no spade: the computer's primiera,
        // 8, 9 and 10 with the spade 7, has all four suits and wins
        score("d1 d2 d3 d4 d5 d6 d7 b1 b2 b3 b4 b5 b6 b7 c1 c2 c3 c4 c5 c6 c7");
        assertTrue(state.getBool("score_cards_user") && state.getBool("score_denier_user") && state.getBool("score_seven_beautiful_user"));
        assertFalse(state.getBool("score_primiera_user"));
        assertTrue(state.getBool("score_primiera_android"));
        assertEquals(4, (int) state.getInt("score_score_user"));
        assertEquals(1, (int) state.getInt("score_score_android"));
        assertFalse(state.isGameEnded());

        // Napola and TenBeautiful on: 20 cards and 5 denari each score nothing; the user's primiera
        // 16 + 21 + 21 + 21 beats 21 + 18 + 18 + 18, denari 1 to 4 make a napola of 4, the 10 is the re bello
        game.startNewGame(11, false, false, true, true, "Napoletane");
        score("d1 d2 d3 d4 d10 b1 b7 b8 b9 b10 c1 c7 c8 c9 c10 s1 s7 s8 s9 s10");
        assertFalse(state.getBool("score_cards_user") || state.getBool("score_cards_android"));
        assertFalse(state.getBool("score_denier_user") || state.getBool("score_denier_android"));
        assertTrue(state.getBool("score_primiera_user"));
        assertEquals(4, (int) state.getInt("score_napola_user"));
        assertTrue(state.getBool("score_ten_beautiful_user"));
        assertTrue(state.getBool("score_seven_beautiful_android"));
        assertEquals(6, (int) state.getInt("score_score_user"));
        assertEquals(1, (int) state.getInt("score_score_android"));
    }

    private String cardsInPlace() {
        final StringBuilder places = new StringBuilder();
        for (Card card : state.getCards())
            places.append((char) card.getSuit()).append(card.getRank()).append(':').append(card.getPosition())
                    .append(card.isInPlay()).append(card.getRow()).append(card.getColumn()).append(card.getCaptureOrder()).append(' ');
        return places + " table " + game.getTable().getCards().size() + " scope " + state.getInt("scope_utente") + state.getInt("scope_avversario");
    }

    @Test
    public void aGameSavedInTheMiddleOfAHandIsRestoredWithTheSameCardsInTheSamePlaces() throws Exception {
        game.startNewGame(11, false, false, false, false, "Napoletane");
        state.putInt("giocatore_mazziere", (int) COMPUTER);
        state.putString("seed_carte", "19");
        game.startRound(false, true);
        // 20 cards into the hand, over three deals, with two capture choices and a scopa on each side
        for (int i = 0; i < 20; i++) {
            if (state.getInt("giocatore_di_turno") == COMPUTER) {
                game.playComputerTurn(false);
            } else {
                final Card card = CardPlayer.getInstance().chooseCard(game.getPlayer(USER), false);
                game.playCardSelected(card.getSuit(), card.getRank(), game.getTable().getCaptureCombinations(card).size() - 1);
            }
        }
        final String places = cardsInPlace();
        // as MainActivity.saveGameState stores it, and GameRestorer reads it back in a new process
        final String top = state.getTopRecordsJson(), bottom = state.getBottomRecordsJson(), strings = state.getStringsJson(),
                bools = state.getBoolsJson(), ints = state.getIntsJson();

        AppHost.newProcess();
        GameRestorer.getInstance().restoreGame(null, false, top, bottom, strings, bools, ints);
        game = StateGameManager.getInstance();
        state = game.getGameState();
        assertEquals(places, cardsInPlace());
        assertEquals(20, (int) state.getInt("progressivo_carta"));
    }
}
