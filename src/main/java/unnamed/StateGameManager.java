/*
 * Runs a two-player card game round by round: it deals a 40-card deck from a seed, lets each side
 * play cards that either capture from a shared table or are laid on it, and tallies the points of
 * each round. All mutable state lives in singletons (GameState's key/value maps, the shared Move,
 * the Table, and the Card objects held by GameState), so dealing, playing, scoring and restoring
 * all read and write the same objects. A round starts with startRound or startMultiplayerRound,
 * which deal and then call distributeCards to fill each Player's grid. playCard then handles every
 * card played, and endRoundWithCaptures sweeps the table once 36 cards are out. computeScores
 * reads card positions at the end of a round, and restoreGame rebuilds a saved round by redealing
 * from the stored seed and replaying each recorded card through playCard.
 */
package unnamed;

import android.util.Log;

import java.lang.reflect.Array;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Random;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Process-wide singleton that coordinates one game. Its methods are not all synchronized, so only
 * playCard, playCardSelected and playCardMultiplayer are serialized against each other.
 */
public class StateGameManager {

    /**
     * The same GameState object is returned by GameState.getInstance everywhere, so every write
     * made here is visible to any other code that holds it.
     */
    private GameState state = GameState.getInstance();
    private Player bottomPlayer = null;
    private Player topPlayer = null;
    private Table table = null;
    private CardPlayer cardPlayer = null;
    private DataMemory cardMemory = null;

    private CardPowerComparator powerComparator = new CardPowerComparator();
    private CardValueComparator valueComparator = new CardValueComparator();
    private CardScoreComparator scoreComparator = new CardScoreComparator();

    /**
     * These eight lists are rebuilt by computeScores on every call and handed out by reference
     * through the getters, so callers see their contents change after the next computeScores.
     */
    private List<Card> playerCards = new ArrayList<>(40);
    private List<Card> opponentCards = new ArrayList<>(40);
    private List<Card> playerDenari = new ArrayList<>(10);
    private List<Card> opponentDenari = new ArrayList<>(10);
    /**
     * computeScores fills exactly four slots, one per suit: 0 denari, 1 spade, 2 coppe, 3 bastoni.
     * A slot stays null when that side captured no card of the suit.
     */
    private List<Card> playerBest = new ArrayList<>(4);
    private List<Card> opponentBest = new ArrayList<>(4);
    private List<Card> playerScope = new ArrayList<>(20);
    private List<Card> opponentScope = new ArrayList<>(20);

    private static StateGameManager instance = null;
    /**
     * Both flags are plain fields and are not stored in GameState, so they are not part of the
     * JSON state saved by getBoolsJson. The persisted rematch marker is the
     * "rivincita_partita_multiplayer" bool.
     */
    private boolean multiplayer = false;
    private boolean rematch = false;

    /**
     * Creates both players (id 0 is bottom, id 1 is top), attaches to the shared Table, CardPlayer
     * and DataMemory, and resets the game state once. Because of this, the first getInstance call
     * already leaves score_end_game set to true.
     */
    private StateGameManager() {
        super();
        this.bottomPlayer = new Player((byte) 0);
        this.topPlayer = new Player((byte) 1);
        this.table = Table.getInstance();
        this.state.reset();
        this.cardPlayer = CardPlayer.getInstance();
        this.cardMemory = DataMemory.getInstance();
    }

    /**
     * Scores the napola from the denari pile: it counts how many leading cards run 1, 2, 3 and so
     * on in list order, and returns that count only when it is three or more. The list is read in
     * its current order, so computeScores sorts it with powerComparator before calling.
     */
    private static byte napolaScore(List<Card> napola) {
        byte napolaPoint = 0;
        byte nNapola = (byte) napola.size();
        byte i = 0;
        byte j = 1;

        // The loop stops at the first card whose rank breaks the sequence. For ranks 1,2,3,5 j
        // reaches 4, so the score is 3. For 2,3,4 the first card fails at once and j stays 1. An
        // empty list also gives 0.
        while (i < nNapola) {
            if (napola.get(i).getRank() == j) {
                j = (byte) (j + 1);
                i = (byte) (i + 1);
            } else {
                break;
            }
        }
        napolaPoint = (byte) (j - 1);
        // A run of only one or two cards scores nothing. For example, ranks 1,2 give j - 1 = 2,
        // and that becomes 0.
        if (napolaPoint <= 2) {
            napolaPoint = 0;
        }
        return napolaPoint;
    }

    /**
     * Lazy singleton. The synchronized block ensures that concurrent first calls still construct
     * only one manager.
     */
    public static synchronized StateGameManager getInstance() {
        if (instance == null) {
            instance = new StateGameManager();
        }

        return instance;
    }

    /**
     * Deals all 40 cards from a seed into table, rows and columns. Because java.util.Random gives
     * the same sequence for the same seed, the same seed and dealer always produce the same deal.
     * This is what lets restore and multiplayer rebuild a round. If the table draw breaks a
     * balance rule, it retries with seed + 1 until a deal passes.
     */
    private void dealCardsFromSeed(long parSeed) {
        byte iGiocoMano = 0;
        byte iCarta = 0;
        byte iGiocatore = 0;
        byte iMazziere = 0;
        boolean carteSbilanciate = false;
        long seed = 0L;
        byte indexDeck = 0;
        byte colMazziere = 0;
        byte colAvversario = 0;
        byte colonna = 0;
        byte nReBanco = 0;
        byte nAssiBanco = 0;
        Card card = null;
        Card[] cardsGame = null;
        List<Byte> decks = null;
        Random rand;
        Long seedCard;

        Trace.log("StateGameManager assegnazioneCartePredefinita inizio");

        seedCard = parSeed;
        cardsGame = state.getCards();

        // A pass that breaks out early leaves some cards already rewritten. This is harmless
        // because a passing pass draws every one of the 40 indices and resets every field set
        // below.
        do {

            seed = seedCard;
            decks = new ArrayList<>(40);

            for (iCarta = 0; iCarta < 40; iCarta++) {
                decks.add(iCarta);
            }

            // A new Random is built on each pass, so each retry depends only on its own seed and
            // not on what the failed pass consumed.
            rand = new Random(seed);

            // The seed in use is stored on every pass, so the value left behind is the seed that
            // finally produced the deal. Restore can therefore redeal from it without repeating
            // the retries. startMultiplayerRound sets inizio_partita_multiplayer before calling,
            // which routes the value to the restore key.
            if (state.getBool("inizio_partita_multiplayer")) {
                state.putString("seed_carte_multiplayer_ripristino", seedCard.toString());
            } else {
                state.putString("seed_carte", seedCard.toString());
            }

            // The dealer must already be stored. Both round starters write giocatore_mazziere
            // before dealing.
            iMazziere = (byte) state.getInt("giocatore_mazziere").byteValue();
            nReBanco = 0;
            nAssiBanco = 0;
            carteSbilanciate = false;
            iGiocatore = 2;
            iGiocoMano = 1;
            colMazziere = 0;
            colAvversario = 0;

            for (iCarta = 0; iCarta < 40; iCarta++) {

                // Draws without replacement: it picks a random remaining slot, then removes that
                // slot below, so each card is dealt exactly once.
                indexDeck = (byte) rand.nextInt(decks.size());
                card = cardsGame[decks.get(indexDeck).byteValue()];

                // le prime quattro carte vanno sul banco, le altre alternate ai giocatori
                switch (iCarta) {
                case 0:
                case 1:
                case 2:
                case 3:
                    iGiocatore = 2;
                    break;
                default:
                    // After the four table cards, the first player card goes to CardUtils.opposite
                    // of the dealer, and each later card goes to the opposite of the previous
                    // receiver.
                    if (iGiocatore == 2) {
                        iGiocatore = iMazziere;
                    }
                    iGiocatore = CardUtils.opposite(iGiocatore);
                    break;
                }

                // troppi re o assi sul banco: si riprova con il seme successivo
                if (iGiocatore == 2 && card.getRank() == 10) {
                    nReBanco = (byte) (nReBanco + 1);
                    if (nReBanco > 2) {
                        carteSbilanciate = true;
                        seedCard = seed + 1L;
                        break;
                    }
                }

                // The ace limit applies only when one of the two ace options is on. A second
                // rank-1 card on the table then aborts the pass, and the next pass uses seed + 1.
                if (iGiocatore == 2 && card.getRank() == 1 && (state.getBool("op_asso_piglia_tutto") || state.getBool("op_sbarazzino"))) {
                    nAssiBanco = (byte) (nAssiBanco + 1);
                    if (nAssiBanco > 1) {
                        carteSbilanciate = true;
                        seedCard = seed + 1L;
                        break;
                    }
                }

                // Owner records who was dealt the card (0, 1, or 2 for the table) and never
                // changes after this point. Position moves later when the card is captured.
                card.setPosition(iGiocatore);
                card.setOwner(iGiocatore);
                card.setCaptureOrder((byte) 0);
                // inPlay marks a card as still in play, in a hand or on the table; it is cleared
                // once the card is captured.
                card.setInPlay(true);
                card.setScopa(false);
                // Row is the hand number, starting at 1. It indexes the Player grid, which has 6
                // rows, so it must stay within 1 to 6.
                card.setRow(iGiocoMano);

                // Table cards take columns 1 to 4 from the draw index. Each player's cards take
                // columns 1 to 3 within the current row. For example, the fifth and sixth draws
                // become column 1 of row 1 for the two players.
                if (iGiocatore == 2) {
                    colonna = (byte) (iCarta + 1);
                } else if (iGiocatore == iMazziere) {
                    colMazziere = (byte) (colMazziere + 1);
                    colonna = colMazziere;
                } else {
                    colAvversario = (byte) (colAvversario + 1);
                    colonna = colAvversario;
                }
                card.setColumn(colonna);

                // indexDeck is a byte, so this resolves to List.remove(int) and drops the slot by
                // position, not by value.
                decks.remove(indexDeck);

                // After six player cards (three each), the next hand row starts and both column
                // counters restart. This gives rows 1 to 6 for the 36 player cards.
                if (colMazziere + colAvversario == 6) {
                    iGiocoMano = (byte) (iGiocoMano + 1);
                    colMazziere = 0;
                    colAvversario = 0;
                }

            }

        } while (carteSbilanciate || ((state.getBool("op_asso_piglia_tutto") || state.getBool("op_sbarazzino")) && nAssiBanco > 1));

    }

    /**
     * Only cards still in play are placed: position 0 goes to bottomPlayer, 1 to topPlayer, anything
     * else onto the table.
     */
    private void distributeCards() {
        Card[] cardsGame = null;
        Card card = null;

        cardsGame = state.getCards();

        // Every one of the 40 cards is visited. Cards that are no longer in play are skipped, so
        // this can run after a deal without picking up captured cards.
        for (int i = 0; i < cardsGame.length; i++) {
            card = cardsGame[i];

            if (card.isInPlay()) {
                Player currentPlayer = null;
                switch (card.getPosition()) {
                case 0:
                    currentPlayer = this.bottomPlayer;

                    break;
                case 1:
                    currentPlayer = this.topPlayer;

                    break;
                default:
                    this.table.addCard(card);
                    break;

                }
                if (currentPlayer != null)
                    currentPlayer.placeCard(card);
            }
        }
    }

    /**
     * Uses the current time as the seed. dealCardsFromSeed stores it under "seed_carte", so a
     * later restore can redeal the same layout.
     */
    private void dealRandomCards() {
        long seedCard = System.currentTimeMillis();

        dealCardsFromSeed(seedCard);
    }

    /**
     * Closes a round once all 36 player cards are out. Every card left on the table goes to the
     * player stored as the last taker, and the sweep is recorded in the shared Move and in
     * DataMemory as one capture with no card played.
     */
    private void endRoundWithCaptures() {
        byte ultimoGiocatore = 0;
        Card card;
        List<List<Card>> captures = null;
        Move move;
        List<Card> capturedCards = null;

        this.state.getMove().reset();
        this.state.getMove().setState((byte) 2);

        // Every capture gets the next progressive number. startRound seeds this at -1, so the
        // first capture of a round is numbered 0.
        this.state.putInt("progressivo_prese", this.state.getInt("progressivo_prese") + 1);
        int capacity = (this.table.size() == 0) ? 1 : this.table.size();
        capturedCards = new ArrayList<>(capacity);
        // startRound initialises this to the dealer, so the dealer collects the leftovers if
        // nobody captured during the round.
        ultimoGiocatore = (byte) this.state.getInt("ultimo_gioc_presa_carte_banco").byteValue();

        for (byte i = 0; i < this.table.size(); i = (byte) (i + 1)) {
            card = this.table.getCard(i);

            card.setPosition(ultimoGiocatore);
            card.setInPlay(false);
            card.setCaptureOrder((byte) this.state.getInt("progressivo_prese").byteValue());
            capturedCards.add(card);
        }

        // The table list is cleared only after the loop, because the loop reads cards by index
        // from that same list.
        this.table.getCards().clear();

        captures = new ArrayList<>(1);
        captures.add(capturedCards);

        move = this.state.getMove();

        // A null card with state 2 marks the move as the end-of-round sweep rather than a card
        // played by either side.
        move.setCard((Card) null);
        move.setCaptures(captures);
        move.setSelectedIndex(0);
        move.setState((byte) 2);

        this.cardMemory.updateHistoricalCards(move);
    }

    /**
     * Any id other than 0 returns the top player.
     */
    public Player getPlayer(byte playerId) {
        return playerId == 0 ? this.bottomPlayer : this.topPlayer;
    }

    /**
     * Plays a card from the top player's hand, looked up by suit and rank. If the card is not in
     * the hand, nothing happens. restoreGame uses this to replay player-1 records.
     */
    public synchronized void playCardSelected(byte seed, byte symbol, int capture) {
        Card card = null;

        this.state.getMove().reset();
        this.state.getMove().setState((byte) this.state.getInt("giocatore_di_turno").byteValue());

        card = this.topPlayer.findCard(seed, symbol);
        if (card != null) {
            playCard(card, capture, this.topPlayer);
        }
    }

    /**
     * Begins a single-player game: it clears state, stores the rule options and target score,
     * clears the opponent name, and deals the first round. The player argument is not read.
     */
    public void startNewGame(int parPunteggioFinePartita, boolean asso_piglia_tutto, boolean sbarazzino, boolean opNapola, boolean opRebello, String player) {

        this.state.reset();

        this.state.putBool("op_asso_piglia_tutto", asso_piglia_tutto);
        this.state.putBool("op_sbarazzino", sbarazzino);
        this.state.putBool("op_napola", opNapola);
        this.state.putBool("op_rebello", opRebello);
        this.state.putInt("op_punteggio_fine_partita", parPunteggioFinePartita);
        this.state.putBool("score_end_game", false);
        this.state.putBool("inizio_partita_multiplayer", false);
        this.state.putBool("update_data_statistics_leaderboard_end_game", false);
        GoogleGameManager.getInstance().setOpponentName("");

        // selectedDealer = true picks the first dealer at random.
        startRound(true, false);
    }

    /**
     * Resolves one played card. It finds the capture options, settles which option is used, moves
     * the card and any captured cards, counts a scopa, records the card for restore, passes the
     * turn and rescores. If several captures are possible and no valid choice was given, it stops
     * early and leaves the options in the shared Move so a choice can be made.
     */
    public synchronized void playCard(Card card, int selectedIndex, Player player) {
        Move move = null;
        boolean asso_piglia_tutto = false;
        boolean sbarazzino = false;

        Trace.log("StateGameManager managerCardGameToPlay");

        move = this.state.getMove();
        move.setCard(card);

        asso_piglia_tutto = this.state.getBool("op_asso_piglia_tutto");
        sbarazzino = this.state.getBool("op_sbarazzino");

        this.state.getTurnNumber();

        List<List<Card>> captures = null;
        // Ace rule: with either ace option on and no ace on the table, the ace takes the whole
        // table as the single capture option. An empty table gives one empty option, which still
        // counts as a capture below.
        if ((asso_piglia_tutto || sbarazzino) && card.getRank() == 1 && !this.table.hasCardWithValue((byte) 1)) {
            captures = new ArrayList<>(1);
            List<Card> allTable = new ArrayList<>(this.table.size());
            for (byte i = 0; i < this.table.size(); i = (byte) (i + 1)) {
                allTable.add(this.table.getCard(i));
            }
            captures.add(allTable);
        } else {
            captures = this.table.getCaptureCombinations(card);
        }
        move.setCaptures(captures);

        // Selected index -1 means no capture, and the card is laid on the table. A single option
        // is taken automatically.
        if (move.getCaptures() == null || move.getCaptures().size() == 0) {
            move.setSelectedIndex(-1);
        } else if (move.getCaptures() != null && move.getCaptures().size() > 1) {

            if (selectedIndex < move.getCaptures().size() && selectedIndex >= 0) {
                move.setSelectedIndex(selectedIndex);
            } else {
                // progressivo_carta is not yet incremented here, so 35 means the 36th and last
                // card is being played. In that case the first option is taken instead of waiting
                // for a choice.
                if (this.state.getInt("progressivo_carta") == 35) {
                    move.setSelectedIndex(0);
                } else {
                    move.setSelectedIndex(-1);
                }
            }
        } else if (move.getCaptures() != null && move.getCaptures().size() == 1) {
            move.setSelectedIndex(0);
        }

        // The move is stamped with the player who played the card, even when the method returns
        // early below.
        move.setState(card.getOwner());

        // An unresolved multi-capture returns before the counter, the hand or the table are
        // touched, so a second call with a valid index can complete the play.
        if (move.getCaptures() != null && move.getCaptures().size() > 1 && move.getSelectedIndex() < 0) {
            return;
        }

        byte giocatorePosizione = (byte) card.getOwner();

        // The counter now holds this card's 1-based order within the round (1 to 36). The record
        // and the scopa test below use this updated value.
        this.state.putInt("progressivo_carta", this.state.getInt("progressivo_carta") + 1);

        // On a capture the player becomes the last taker, and both the played card and every taken
        // card move to that player's pile with the same capture number.
        if (move.getCaptures() != null && move.getCaptures().size() > 0) {
            this.state.putInt("ultimo_gioc_presa_carte_banco", Integer.valueOf(card.getOwner()));
            this.state.putInt("progressivo_prese", this.state.getInt("progressivo_prese") + 1);

            card.setPosition(card.getOwner());
            card.setInPlay(false);
            card.setCaptureOrder((byte) this.state.getInt("progressivo_prese").byteValue());

            // Table total before removal. The scopa test uses it to tell whether an ace swept a
            // table holding only a lone 1.
            int lastCard = 0;
            if (this.table != null) {
                lastCard = this.table.getTotal();
            }

            // Only the chosen option is removed from the table, which keeps Table.total and
            // cardValues in step.
            for (byte j = 0; j < ((List) move.getCaptures().get(move.getSelectedIndex())).size(); j = (byte) (j + 1)) {
                Card captureCard = (Card) ((List) move.getCaptures().get(move.getSelectedIndex())).get(j);
                this.table.removeCard(captureCard);
                captureCard.setPosition(card.getOwner());
                captureCard.setInPlay(false);
                captureCard.setCaptureOrder((byte) this.state.getInt("progressivo_prese").byteValue());

            }

            // scopa: banco svuotato prima dell'ultima carta
            if (this.table.size() == 0 && this.state.getInt("progressivo_carta") != 36
                    && (card.getRank() != 1 || lastCard == 1 || !asso_piglia_tutto)) {

                // The scopa needs an empty table after a capture that is not the 36th card. An ace
                // capture counts only when the table total was 1 or asso_piglia_tutto is off. For
                // example, playing a 7 onto 3+4 at card 10 counts; an ace sweeping 2+5 with
                // asso_piglia_tutto on does not. Owner 0 adds to "scope_avversario" and owner 1 to
                // "scope_utente", matching how computeScores groups the piles.
                if (card.getOwner() == 0) {
                    this.state.putInt("scope_avversario", this.state.getInt("scope_avversario") + 1);

                } else {
                    this.state.putInt("scope_utente", this.state.getInt("scope_utente") + 1);
                }
                card.setScopa(true);
                move.setScopa(true);
            }
        } else {

            // Without a capture the card stays in play on the table. Table.addCard also sets
            // position 2 itself.
            card.setPosition((byte) 2);
            card.setInPlay(true);
            this.table.addCard(card);
        }

        boolean presente = false;
        // The record keeps suit, rank, play order and the selection index exactly as passed in, so
        // restoreGame can replay the same choice.
        CardRecord rc = new CardRecord();
        rc.setSymbol(card.getRank());
        rc.setSeed(card.getSuit());
        rc.setOrder((byte) this.state.getInt("progressivo_carta").byteValue());
        rc.setMultiCapture((byte) selectedIndex);

        // Owner 1 cards go to the bottom list and owner 0 cards to the top list. restoreGame reads
        // them back with that same mapping.
        if (card.getOwner() == 1) {
            this.state.getBottomRecords().add(rc);
        } else if (card.getOwner() == 0) {
            // A top record is added only if no existing top record has the same suit and rank.
            for (byte x = 0; x < this.state.getTopRecords().size(); x = (byte) (x + 1)) {
                CardRecord topRecord = this.state.getTopRecords().get(x);
                if (topRecord != null && topRecord.getSeed() == rc.getSeed() && topRecord.getSymbol() == rc.getSymbol()) {
                    presente = true;
                    break;
                }
            }

            if (!presente) {
                this.state.getTopRecords().add(rc);
            }
        }

        // The card is taken out of the hand only after the table and the record have been updated.
        player.removeCard(card);

        // The turn always passes to the opposite of the card's owner.
        this.state.putInt("giocatore_di_turno", Integer.valueOf(CardUtils.opposite(giocatorePosizione)));

        this.cardMemory.updateHistoricalCards(move);

        // The counter is at least 1 here, so this fires when it is a multiple of 6 below 36, which
        // is after each six-card hand.
        if (this.state.getCardsPerTurn() != 0) {
            this.cardMemory.resetSymbols();
        }

        // Rescores only the cards still in play, after this play changed which cards those are.
        applyCardScores(this.state.getCards());
    }

    /**
     * Stores the base seed that startMultiplayerRound reads and offsets for each round.
     */
    public void setSeedMultiplayer(String seed) {
        this.state.putString("seed_carte_multiplayer", seed);
    }

    /**
     * Loads saved state from JSON strings, then rebuilds the round. A null argument becomes an
     * empty string, which each loader treats as "keep what is already there". A load that throws
     * is logged, and restoreGame still runs on whatever was loaded.
     */
    public void restoreGameState(String listaRecordCarteGiocatoreSuperiore, String listaRecordCarteGiocatoreInferiore,
                                 String stringValues,
                                 String boolValues, String intValues) {
        if (this.state == null) {
            return;
        }

        try {
            this.state.loadTopRecords(listaRecordCarteGiocatoreSuperiore != null ? listaRecordCarteGiocatoreSuperiore : "");
            this.state.loadBottomRecords(listaRecordCarteGiocatoreInferiore != null ? listaRecordCarteGiocatoreInferiore : "");
            this.state.loadStrings(stringValues != null ? stringValues : "");
            this.state.loadBools(boolValues != null ? boolValues : "");
            this.state.loadInts(intValues != null ? intValues : "");
        } catch (Exception ex) {
            Log.d("Scopaa15", "Errore StateGameManager ripristinoStatoDiGioco: " + ex.getMessage());
        }

        restoreGame();
    }

    /**
     * Turning multiplayer on resets the game state and clears the local rematch field. Turning it
     * off changes only the flag.
     */
    public void setMultiplayer(boolean multiplayer) {
        this.multiplayer = multiplayer;

        if (multiplayer == true) {
            this.state.reset();

            this.rematch = false;
        }
    }

    /**
     * Sets up and deals a single-player round. With ripristino it keeps the stored dealer and
     * redeals from "seed_carte" so that restoreGame can replay onto the same layout. Otherwise the
     * dealer is random (selectedDealer) or alternates from the last round, and a fresh time-based
     * seed is used.
     */
    public void startRound(boolean selectedDealer, boolean ripristino) {

        int iMazziere = 0;
        byte iGiocatoreDiTurno = 0;
        long seed = 0L;

        // This must be false before dealing, so dealCardsFromSeed stores the seed under
        // "seed_carte".
        this.state.putBool("inizio_partita_multiplayer", false);

        this.state.getMove().reset();

        this.state.putInt("progressivo_prese", -1);

        this.state.putInt("progressivo_carta", 0);

        // When restoring, score_calcolato keeps its loaded value, so a round that was already
        // scored is not scored again by computeScores.
        if (!ripristino) {
            this.state.putBool("score_calcolato", false);
        }

        if (ripristino) {
            iMazziere = this.state.getInt("giocatore_mazziere");
        } else if (selectedDealer) {
            iMazziere = new Random().nextInt(2);
        } else {
            iMazziere = CardUtils.opposite((byte) this.state.getInt("giocatore_mazziere").byteValue());
        }

        this.state.putInt("giocatore_mazziere", iMazziere);

        // The player opposite the dealer leads the round.
        iGiocatoreDiTurno = CardUtils.opposite((byte) iMazziere);

        this.state.putInt("giocatore_di_turno", Integer.valueOf(iGiocatoreDiTurno));

        this.state.putInt("ultimo_gioc_presa_carte_banco", iMazziere);
        this.state.putInt("scope_avversario", 0);
        this.state.putInt("scope_utente", 0);

        // The record lists are cleared here. restoreGame copies them out before calling, and
        // replay refills them through playCard.
        this.state.getBottomRecords().clear();
        this.state.getTopRecords().clear();

        this.bottomPlayer.clearCards();
        this.topPlayer.clearCards();

        this.table.clear();

        if (ripristino) {
            seed = Long.parseLong(this.state.getString("seed_carte"));
            dealCardsFromSeed(seed);
        } else {
            dealRandomCards();
        }

        // Dealing only sets card fields. distributeCards then places the cards into the player
        // grids and onto the table.
        distributeCards();

        // DataMemory is rebuilt from the freshly dealt table before any card is played.
        DataMemory.getInstance().reset();

        DataMemory.getInstance().updateHistoricalCards(this.table.getCards());
        DataMemory.getInstance().populateSensitiveCards();

        applyCardScores(this.state.getCards());

    }

    /**
     * Only cards still in play are rescored; captured cards keep their last points.
     */
    public void applyCardScores(Card[] currentCards) {
        // Each in-play card's points are replaced by ScoreBonus.cardBonus for its current state.
        // Null entries are skipped.
        ScoreBonus scoreBonus = ScoreBonus.getInstance();
        for (byte k = 0; k < currentCards.length; k = (byte) (k + 1)) {
            Card currentCard = currentCards[k];

            if (currentCard == null || !currentCard.isInPlay()) {
                continue;
            }

            int base = scoreBonus.cardBonus(currentCard);
            currentCard.setPoints(base);
        }
    }

    public List<Card> getPlayerCards() {
        return playerCards;
    }

    /**
     * Plays a card from the bottom player's hand. If the card is missing in multiplayer, the
     * online game is cancelled instead. restoreGame uses this to replay player-0 records.
     */
    public synchronized void playCardMultiplayer(byte seed, byte symbol, int capture) {
        Card card = null;
        Trace.log("StateGameManager managerCardSelectedMultiplayer");
        card = this.bottomPlayer.findCard(seed, symbol);

        Trace.log("StateGameManager managerCardSelectedMultiplayer cardGame != null: " + (card != null));
        Trace.log("StateGameManager managerCardSelectedMultiplayer isMultiplayer()? " + isMultiplayer());

        if (card != null) {
            this.state.getMove().reset();
            this.state.getMove().setState((byte) this.state.getInt("giocatore_di_turno").byteValue());

            playCard(card, capture, this.bottomPlayer);
        } else if (isMultiplayer()) {
            GoogleGameManager.getInstance().cancelGame(false);
        }
    }

    /**
     * Begins an online game with fixed rules: no ace options, no napola or rebello, a target of
     * 11, and fresh multiplayer counters. When the local rematch field is set, it also stores a
     * time-based base seed and sends an encoded message through GoogleGameManager before dealing.
     */
    public void startMultiplayerGame(String seed) {
        this.state.reset();
        this.state.putBool("op_asso_piglia_tutto", false);
        this.state.putBool("op_sbarazzino", false);
        this.state.putBool("op_napola", false);
        this.state.putBool("op_rebello", false);
        this.state.putInt("op_punteggio_fine_partita", 11);
        this.state.putBool("inizio_partita_multiplayer", true);
        this.state.putInt("contatore_smazzate_multiplayer", 0);
        this.state.putBool("score_end_game", false);
        this.state.putInt("tent_invio_sms_avv_multiplayer", 100);
        this.state.putInt("num_rivincite_in_multi_fatte_stesso_avversario", 0);
        this.state.putBool("update_data_statistics_leaderboard_end_game", false);

        // This clears only the persisted rematch marker. isRematch below reads the separate local
        // field.
        setRematchFlag(false);

        if (isRematch()) {
            long currentTime = System.currentTimeMillis();
            this.state.putString("seed_carte_multiplayer", String.valueOf(currentTime));

            String[] fieldNames = {"d", "a"};

            byte[] serialized = RequestEncoder.getInstance().encodeFields(fieldNames, null);

            GoogleGameManager.getInstance().sendMessagePlayer(serialized);
        }

        // daInizioRound = true makes the dealer depend on the local rematch field.
        startMultiplayerRound(true, false);
    }

    public void setRematch(boolean rematch) {
        this.rematch = rematch;
    }

    /**
     * Sets up and deals an online round. A rematch marker found on a later round resets the scores
     * and bumps the rematch count. The deal seed is derived from the shared base seed so both
     * sides get the same deal, or, when restoring, it is read back exactly as last stored.
     */
    public void startMultiplayerRound(boolean daInizioRound, boolean ripristinoStato) {
        int iMazziere = 0;
        byte iGiocatoreDiTurno = 0;
        String valSeed = null;
        long seed = 0L;

        // The rematch reset applies only to a later round that is not a restore. reset() leaves
        // the rematch counter key alone, so the increment builds on the previous count.
        if (!ripristinoStato && !daInizioRound && isRematchFlag()) {
            this.state.reset();
            this.state.putInt("num_rivincite_in_multi_fatte_stesso_avversario", this.state.getInt("num_rivincite_in_multi_fatte_stesso_avversario") + 1);
            setRematchFlag(false);
            this.state.putBool("update_data_statistics_leaderboard_end_game", false);
            this.state.putBool("score_end_game", false);
        }

        // This is set before dealing so dealCardsFromSeed stores the seed under
        // "seed_carte_multiplayer_ripristino".
        this.state.putBool("inizio_partita_multiplayer", true);

        if (!ripristinoStato) {
            this.state.putBool("score_calcolato", false);
        }

        this.state.getMove().reset();
        this.state.putInt("progressivo_prese", -1);
        this.state.putInt("progressivo_carta", 0);

        if (ripristinoStato) {
            iMazziere = this.state.getInt("giocatore_mazziere");
        } else if (daInizioRound) {
            // For the first round the dealer is fixed (1 when the local rematch field is set, else
            // 0) rather than random, so both sides compute the same deal.
            iMazziere = isRematch() ? 1 : 0;
        } else {
            iMazziere = CardUtils.opposite((byte) this.state.getInt("giocatore_mazziere").byteValue());
        }

        this.state.putInt("giocatore_mazziere", iMazziere);
        iGiocatoreDiTurno = CardUtils.opposite((byte) iMazziere);

        this.state.putInt("giocatore_di_turno", Integer.valueOf(iGiocatoreDiTurno));

        this.state.putInt("ultimo_gioc_presa_carte_banco", iMazziere);
        this.state.putInt("scope_avversario", 0);
        this.state.putInt("scope_utente", 0);

        this.state.getBottomRecords().clear();
        this.state.getTopRecords().clear();

        this.bottomPlayer.clearCards();
        this.topPlayer.clearCards();

        this.table.clear();

        // The restore key holds the seed after any balance retries, so the deal is reproduced
        // directly.
        if (ripristinoStato) {
            seed = Long.parseLong(this.state.getString("seed_carte_multiplayer_ripristino"));
        } else {
            valSeed = this.state.getString("seed_carte_multiplayer");
            seed = Long.parseLong(valSeed);

            int rivincite = this.state.getInt("num_rivincite_in_multi_fatte_stesso_avversario");
            int scoreA = this.state.getInt("score_score_user");
            int scoreB = this.state.getInt("score_score_android");

            // Each round and rematch shifts the base seed. For example, base 1000 with one rematch
            // and scores 3 and 4 gives 1000 + 5000 + 3 + 4 = 6007.
            seed = seed + rivincite * 5000 + scoreA + scoreB;
        }

        dealCardsFromSeed(seed);
        distributeCards();

        DataMemory.getInstance().reset();

        DataMemory.getInstance().updateHistoricalCards(this.table.getCards());
        DataMemory.getInstance().populateSensitiveCards();

        applyCardScores(this.state.getCards());
    }

    public List<Card> getOpponentCards() {
        return opponentCards;
    }

    /**
     * Persists the rematch marker in GameState, separate from the local rematch field.
     */
    public void setRematchFlag(boolean rematch) {
        this.state.putBool("rivincita_partita_multiplayer", rematch);
    }

    public List<Card> getPlayerDenari() {
        return playerDenari;
    }

    /**
     * Advances play for whoever is on turn and returns true if something was done. At 36 cards it
     * sweeps the table. When resuming, or when the player on turn has id 1, or in multiplayer, it
     * does nothing and returns false. Otherwise CardPlayer picks a card for player 0 and plays it,
     * taking the first capture option.
     */
    public boolean playComputerTurn(boolean parResumingGame) {
        Player player;

        this.state.getMove().reset();
        this.state.getMove().setState((byte) this.state.getInt("giocatore_di_turno").byteValue());
        player = this.state.getInt("giocatore_di_turno").byteValue() != 0 ? this.topPlayer : this.bottomPlayer;

        // 36 means every player card is out, so the leftover table goes to the last taker.
        if (this.state.getInt("progressivo_carta") == 36) {
            endRoundWithCaptures();
            return true;

        } else if (parResumingGame) {

            // restoreGame calls with true, so during replay this only ever performs the
            // end-of-round sweep.
            return false;

        } else if (player.getPlayerId() == 1) {

            return false;

        } else if (parResumingGame ? this.state.getBool("inizio_partita_multiplayer") : isMultiplayer()) {

            // This branch is reached only when parResumingGame is false, so the test reduces to
            // isMultiplayer().
            return false;

        } else {

            // The boolean tells CardPlayer whether either ace option is active.
            Card co = this.cardPlayer.chooseCard(player, (this.state.getBool("op_asso_piglia_tutto") || this.state.getBool("op_sbarazzino")));

            playCard(co, 0, player);
            return true;

        }
    }

    public List<Card> getOpponentDenari() {
        return opponentDenari;
    }

    public List<Card> getPlayerScope() {
        return playerScope;
    }

    public List<Card> getOpponentScope() {
        return opponentScope;
    }

    public List<Card> getPlayerBest() {
        return playerBest;
    }

    public List<Card> getOpponentBest() {
        return opponentBest;
    }

    public boolean isMultiplayer() {
        return this.multiplayer;
    }

    public boolean isRematch() {
        return this.rematch;
    }

    /**
     * Reads the persisted marker, which defaults to false when missing.
     */
    public boolean isRematchFlag() {
        return this.state.getBool("rivincita_partita_multiplayer");
    }

    public Table getTable() {
        return this.table;
    }

    public GameState getGameState() {
        return this.state;
    }

    public static class Placeholder {
    }

    /**
     * Singleton holding all persistent game data: the 40 cards, typed key/value maps for ints,
     * bools and strings, the per-player play records, and the shared Move. The maps and the two
     * record lists are what get saved to and restored from JSON.
     */
    public static class GameState {

        private static GameState instance = null;
        private ItemComparator cardGameComparator = new ItemComparator();
        /**
         * Missing keys read as 0, false or the empty string through the getters, so an absent key
         * and a zero value cannot be told apart.
         */
        private final Map<String, Integer> valori = new HashMap<>();
        private final Map<String, Boolean> booleani = new HashMap<>();
        private final Map<String, String> stringhe = new HashMap<>();
        /**
         * Play records used to replay a round: bottom holds owner-1 plays and top holds owner-0
         * plays, as filled by playCard.
         */
        private List<CardRecord> cardGameBottomPlayerList = new ArrayList<>(20);
        private List<CardRecord> cardGameTopPlayerList = new ArrayList<>(20);
        /**
         * The 40 Card objects are created once and reused for every deal. Dealing only rewrites
         * their fields, so references to a card stay valid across rounds.
         */
        private final Card[] cards = new Card[40];
        private final Move move = Move.getInstance();
        private final Placeholder _placeholder = new Placeholder();

        public static synchronized GameState getInstance() {
            if (instance == null) {
                instance = new GameState();
            }

            return instance;
        }

        /**
         * Builds the fixed deck: four suits of ranks 1 to 10, each card given its primiera value
         * by PrimieraValues.
         */
        private GameState() {
            super();

            byte iSemi = 0;
            byte iCarte = 0;
            byte seed = 0;
            byte symbol = 0;
            byte primieraValue = 0;

            for (iSemi = 1; iSemi <= 4; iSemi = (byte) (iSemi + 1)) {
                switch (iSemi) {
                case 1:
                    seed = CardUtils.SUIT_DENARA;
                    break;

                case 2:
                    seed = CardUtils.SUIT_BASTONI;
                    break;

                case 3:
                    seed = CardUtils.SUIT_COPPA;
                    break;

                case 4:
                    seed = CardUtils.SUIT_SPADE;
                    break;

                default:
                    break;
                }

                for (iCarte = 1; iCarte <= 10; iCarte = (byte) (iCarte + 1)) {
                    symbol = iCarte;
                    primieraValue = PrimieraValues.getPrimieraValue(iCarte);
                    // The index is (suit index - 1) * 10 + rank - 1, so the third suit's rank 7
                    // lands at 2 * 10 + 6 = 26.
                    this.cards[(iSemi - 1) * 10 + iCarte - 1] = new Card(seed, symbol, primieraValue);
                }
            }

            // reset() does not touch the dealer key, so it is seeded here so that later reads find
            // a stored value.
            putInt("giocatore_mazziere", 0);

            reset();
        }

        protected void putBool(String key, Boolean value) {
            this.booleani.put(key, value);
        }

        protected void putInt(String key, Integer value) {
            this.valori.put(key, value);
        }

        protected void putString(String key, String value) {
            this.stringhe.put(key, value);
        }

        public Integer getInt(String key) {
            return this.valori.containsKey(key) ? this.valori.get(key) : 0;
        }

        public Move getMove() {
            return this.move;
        }

        public Boolean getBool(String key) {
            return this.booleani.containsKey(key) ? this.booleani.get(key) : false;
        }

        public String getString(String key) {
            return this.stringhe.containsKey(key) ? this.stringhe.get(key) : "";
        }

        protected List<CardRecord> getBottomRecords() {
            return this.cardGameBottomPlayerList;
        }

        protected List<CardRecord> getTopRecords() {
            return this.cardGameTopPlayerList;
        }

        /**
         * Replaces the bottom records from JSON whose values are CardRecord strings, as produced
         * by getBottomRecordsJson. A blank input leaves the list unchanged. A parse error after
         * the clear leaves the list partly filled or empty.
         */
        public void loadBottomRecords(String json) {
            if (json == null || json.trim().equals(""))
                return;  // mantiene lo stato corrente invece di svuotarlo

            this.cardGameBottomPlayerList.clear();
            try {
                JSONObject root = new JSONObject(json);
                Iterator<String> iter = root.keys();
                while (iter.hasNext()) {
                    String key = iter.next();
                    this.cardGameBottomPlayerList.add(CardRecord.fromJson((String) root.get(key)));
                }
                // JSONObject key order is not guaranteed, so the list is sorted with
                // ItemComparator after loading.
                Collections.sort(this.cardGameBottomPlayerList, this.cardGameComparator);
            } catch (JSONException e) {
            } catch (NumberFormatException e) {
            }
        }

        /**
         * Same as loadBottomRecords, but for the top records.
         */
        public void loadTopRecords(String json) {
            if (json == null || json.trim().equals(""))
                return;  // mantiene lo stato corrente invece di svuotarlo

            this.cardGameTopPlayerList.clear();
            try {
                JSONObject root = new JSONObject(json);
                Iterator<String> iter = root.keys();
                while (iter.hasNext()) {
                    String key = iter.next();
                    this.cardGameTopPlayerList.add(CardRecord.fromJson((String) root.get(key)));
                }
                Collections.sort(this.cardGameTopPlayerList, this.cardGameComparator);
            } catch (JSONException e) {
            } catch (NumberFormatException e) {
            }
        }

        public Card[] getCards() {
            return this.cards;
        }

        public void markStatisticsUpdated() {
            try {
                putBool("update_data_statistics_leaderboard_end_game", true);
            } catch (Exception ex) {
                Log.e("Scopaa15", "Exception StateGameManager StateGame updateDataStatisticsLeaderboardEndGame");
            }
        }

        /**
         * Merges string values into the map: keys in the JSON overwrite, and keys not in it keep
         * their current values.
         */
        public void loadStrings(String json) {
            if (json == null || json.trim().equals(""))
                return;  // mantiene lo stato corrente invece di svuotarlo

            try {
                JSONObject jsonObj = new JSONObject(json);
                Iterator<String> iter = jsonObj.keys();
                while (iter.hasNext()) {
                    String key = iter.next();
                    this.stringhe.put(key, (String) jsonObj.get(key));
                }
            } catch (JSONException e) {
            } catch (NumberFormatException e) {
            }
        }

        /**
         * Merges bool values. A value that is not a Boolean throws ClassCastException, which these
         * catches do not handle, so it reaches restoreGameState's catch.
         */
        public void loadBools(String json) {
            if (json == null || json.trim().equals(""))
                return;  // mantiene lo stato corrente invece di svuotarlo

            try {
                JSONObject jsonObj = new JSONObject(json);
                Iterator<String> iter = jsonObj.keys();
                while (iter.hasNext()) {
                    String key = iter.next();
                    this.booleani.put(key, (Boolean) jsonObj.get(key));
                }
            } catch (JSONException e) {
            } catch (NumberFormatException e) {
            }
        }

        /**
         * A round counts as over once the game is flagged ended or no card remains in play.
         * Captured cards and swept cards are all set not in play.
         */
        public boolean isRoundOver() {

            if (isGameEnded()) {
                return true;
            }

            for (byte i = 0; i < this.cards.length; i = (byte) (i + 1)) {
                if (this.cards[i].inPlay) {
                    return false;
                }
            }
            return true;
        }

        /**
         * Merges int values. As with loadBools, only an Integer value passes the cast.
         */
        public void loadInts(String json) {
            if (json == null || json.trim().equals(""))
                return;  // mantiene lo stato corrente invece di svuotarlo

            try {
                JSONObject jsonObj = new JSONObject(json);
                Iterator<String> iter = jsonObj.keys();
                while (iter.hasNext()) {
                    String key = iter.next();
                    this.valori.put(key, (Integer) jsonObj.get(key));
                }
            } catch (JSONException e) {
            } catch (NumberFormatException e) {
            }
        }

        public boolean isGameEnded() {
            return getBool("score_end_game");
        }

        public boolean isDeckStart() {
            return getInt("progressivo_carta") == 0;
        }

        /**
         * True right after reset(), which sets score_end_game and zeroes both scores.
         */
        public boolean isGameOver() {
            return getBool("score_end_game") && getInt("score_score_user") == 0 && getInt("score_score_android") == 0;
        }

        /**
         * Returns 10 at the start of the round, 6 when progressivo_carta is a multiple of 6
         * between 1 and 35, and 0 otherwise. For example, 12 gives 6, while 13 and 36 give 0.
         */
        public int getCardsPerTurn() {
            int progressivoCarta = getInt("progressivo_carta");
            int progressivoCarteMano = 0;

            if (progressivoCarta == 0) {
                progressivoCarteMano = 10;
            } else if (progressivoCarta > 0 && progressivoCarta < 36 && progressivoCarta % 6 == 0) {
                progressivoCarteMano = 6;
            } else {
                progressivoCarteMano = 0;
            }
            return progressivoCarteMano;
        }

        /**
         * Rounds progressivo_carta / 6 up. For example, 0 gives 0, 6 gives 1, and 7 gives 2.
         */
        public int getTurnNumber() {
            int progressivoCarta = getInt("progressivo_carta");
            int indexTurno = 0;

            indexTurno = progressivoCarta / 6;
            if ((progressivoCarta % 6) != 0) {
                indexTurno += 1;
            }
            return indexTurno;
        }

        /**
         * Clears scores, the card counter, the multiplayer flag and both record lists. It leaves
         * rule options, the dealer and other keys as they were, and it marks the game as ended.
         */
        public void reset() {
            putBool("score_end_game", true);
            putInt("score_score_user", 0);
            putInt("score_score_android", 0);
            putInt("progressivo_carta", 0);
            putBool("inizio_partita_multiplayer", false);

            this.cardGameBottomPlayerList.clear();
            this.cardGameTopPlayerList.clear();
        }

        /**
         * Removes both the stat_today_* and stat_general_* counters. Later getInt reads of them
         * return 0.
         */
        public void clearTodayStatistics() {
            this.valori.remove("stat_today_day_of_month_reference");
            this.valori.remove("stat_today_month_reference");
            this.valori.remove("stat_today_year_reference");
            this.valori.remove("stat_today_match");
            this.valori.remove("stat_today_match_winner");
            this.valori.remove("stat_today_match_lose");
            this.valori.remove("stat_today_match_win_percent");
            this.valori.remove("stat_today_match_lose_percent");
            this.valori.remove("stat_today_serie_corrente");
            this.valori.remove("stat_today_max_serie_positiva");
            this.valori.remove("stat_today_max_serie_negativa");
            this.valori.remove("stat_general_match");
            this.valori.remove("stat_general_match_winner");
            this.valori.remove("stat_general_match_lose");
            this.valori.remove("stat_general_match_win_percent");
            this.valori.remove("stat_general_match_lose_percent");
            this.valori.remove("stat_general_serie_corrente");
            this.valori.remove("stat_general_max_serie_positiva");
            this.valori.remove("stat_general_max_serie_negativa");
        }

        /**
         * Writes each record's JSON string under its play order. Orders are distinct within a
         * round, so no record overwrites another.
         */
        public String getBottomRecordsJson() {
            JSONObject jsonListaBottomRecords = null;

            try {
                jsonListaBottomRecords = new JSONObject();

                for (byte k = 0; k < this.cardGameBottomPlayerList.size(); k = (byte) (k + 1)) {
                    CardRecord rc = this.cardGameBottomPlayerList.get(k);
                    jsonListaBottomRecords.put(String.valueOf(rc.getOrder()), rc.toString());
                }

                return jsonListaBottomRecords.toString();
            } catch (JSONException e) {

                return "";
            }
        }

        public String getTopRecordsJson() {
            JSONObject jsonListaTopRecords = null;

            try {
                jsonListaTopRecords = new JSONObject();

                for (byte k = 0; k < this.cardGameTopPlayerList.size(); k = (byte) (k + 1)) {
                    CardRecord rc = this.cardGameTopPlayerList.get(k);
                    jsonListaTopRecords.put(String.valueOf(rc.getOrder()), rc.toString());
                }

                return jsonListaTopRecords.toString();
            } catch (JSONException e) {

                return "";
            }
        }

        /**
         * Serialises every stored string. The string, bool and int JSON outputs are the inputs
         * loadStrings, loadBools and loadInts read back.
         */
        public String getStringsJson() {
            JSONObject jsonStringhe = null;

            try {
                jsonStringhe = new JSONObject();

                for (String key : this.stringhe.keySet()) {
                    jsonStringhe.put(key, this.stringhe.get(key).toString());
                }

                return jsonStringhe.toString();
            } catch (JSONException e) {

                return "";
            }

        }

        public String getBoolsJson() {
            JSONObject jsonBooleani = null;

            try {
                jsonBooleani = new JSONObject();

                for (String key : this.booleani.keySet()) {
                    jsonBooleani.put(key, this.booleani.get(key));
                }

                return jsonBooleani.toString();
            } catch (JSONException e) {

                return "";
            }

        }

        public String getIntsJson() {
            JSONObject jsonValori = null;

            try {
                jsonValori = new JSONObject();

                for (String key : this.valori.keySet()) {
                    jsonValori.put(key, this.valori.get(key));
                }

                return jsonValori.toString();
            } catch (JSONException e) {

                return "";
            }
        }
    }

    /**
     * One replayable play: suit, rank, the card's play order and the capture index passed to
     * playCard. The index can be -1 or out of range, exactly as given.
     */
    public static class CardRecord {
        private byte seed;

        private byte symbol;

        private byte order;

        private byte multiCapture;

        /**
         * Reads the four numeric keys written by toString. A blank string or malformed JSON gives
         * null.
         */
        public static CardRecord fromJson(String parJson) {
            CardRecord cardGame = null;

            if (parJson == null || parJson.trim().equals("")) {
                return cardGame;
            }

            try {
                JSONObject json = new JSONObject(parJson);
                cardGame = new CardRecord();
                cardGame.setSeed((byte) json.getInt("0"));
                cardGame.setSymbol((byte) json.getInt("1"));
                cardGame.setOrder((byte) json.getInt("2"));
                cardGame.setMultiCapture((byte) json.getInt("3"));
            } catch (JSONException e) {
                return null;
            }
            return cardGame;
        }

        public byte getSeed() {
            return this.seed;
        }

        public byte getSymbol() {
            return this.symbol;
        }

        public byte getOrder() {
            return this.order;
        }

        public byte getMultiCapture() {
            return this.multiCapture;
        }

        protected void setSeed(byte seed) {
            this.seed = seed;
        }

        protected void setSymbol(byte symbol) {
            this.symbol = symbol;
        }

        protected void setOrder(byte order) {
            this.order = order;
        }

        protected void setMultiCapture(byte multiCapture) {
            this.multiCapture = multiCapture;
        }

        /**
         * Uses keys "0" to "3" for suit, rank, order and capture index, which fromJson reads back.
         */
        @Override
        public String toString() {
            JSONObject json = null;

            try {
                json = new JSONObject();
                json.put("0", this.seed);
                json.put("1", this.symbol);
                json.put("2", this.order);
                json.put("3", this.multiCapture);

                return json.toString();
            } catch (JSONException e) {

                return "";
            }
        }
    }

    /**
     * Shared singleton describing the last play: the card (null for an end-of-round sweep), the
     * capture options, the chosen index (-1 for none), who played, and whether it was a scopa.
     * playCard fills it and DataMemory reads it.
     */
    public static class Move {
        private static Move instance = null;

        private Card card;

        private List<List<Card>> captures = new ArrayList<>();
        private int selectedIndex = -1;
        /**
         * State 2 means no player, and reset() restores it. Otherwise it holds the id of the
         * player who made the move.
         */
        private byte state = 2;

        private boolean scopa = false;

        public static synchronized Move getInstance() {
            if (instance == null) {
                instance = new Move();
            }
            return instance;
        }

        private Move() {
            super();
        }

        protected void setCard(Card card) {
            this.card = card;
        }

        protected void setCaptures(List<List<Card>> captures) {
            this.captures = captures;
        }

        protected void setSelectedIndex(int selectedIndex) {
            this.selectedIndex = selectedIndex;
        }

        protected void setState(byte state) {
            this.state = state;
        }

        protected void setScopa(boolean scopa) {
            this.scopa = scopa;
        }

        public Card getCard() {
            return this.card;
        }

        public List<List<Card>> getCaptures() {
            return this.captures;
        }

        public int getSelectedIndex() {
            return this.selectedIndex;
        }

        public byte getState() {
            return this.state;
        }

        public boolean isScopa() {
            return this.scopa;
        }

        /**
         * Clears the current captures list in place, so a list passed earlier to setCaptures is
         * emptied too.
         */
        protected void reset() {
            this.card = null;
            this.captures.clear();
            this.selectedIndex = -1;
            this.state = 2;
            this.scopa = false;
        }
    }

    /**
     * Singleton for the cards on the table. Besides the list, it keeps the sum of their ranks and
     * a list of their rank values, and add and remove keep all three in step.
     */
    public static class Table {

        private static Table instance = null;
        /**
         * Running sum of table ranks. playCard reads it before a capture for the ace scopa rule.
         */
        private int total = 0;

        private List<Card> cards = new ArrayList<>();

        /**
         * Ranks of the table cards, maintained in parallel with cards.
         */
        private List<Byte> cardValues = new ArrayList<>();

        /**
         * The finder is bound to this table instance and is used by getCaptureCombinations.
         */
        private CaptureFinder finder = CaptureFinder.getInstance(this);

        public static synchronized Table getInstance() {
            if (instance == null) {
                instance = new Table();
            }
            return instance;
        }

        private Table() {
            super();
            this.total = 0;
        }

        /**
         * A card already on the table is ignored, so the total is never counted twice. The card's
         * position is forced to 2.
         */
        protected void addCard(Card card) {

            if (!this.cards.contains(card)) {
                this.total += card.getRank();
                card.setPosition((byte) 2);
                this.cards.add(card);
                this.cardValues.add(card.getRank());
            }
        }

        /**
         * Values are updated only if the card was actually on the table. The total is clamped at
         * 0.
         */
        protected void removeCard(Card card) {

            if (this.cards.remove(card)) {

                this.total -= card.getRank();
                if (this.total < 0) {
                    this.total = 0;
                }
                // Byte.valueOf makes this call List.remove(Object), removing one entry equal to
                // the rank rather than the element at that index.
                this.cardValues.remove(Byte.valueOf(card.getRank()));
            }
        }

        protected void clear() {
            this.cards.clear();
            this.cardValues.clear();
            this.total = 0;
        }

        public Card getCard(byte boardIndex) {
            return this.cards.get(boardIndex);
        }

        public boolean hasCardWithValue(byte value) {
            for (byte i = 0; i < size(); i = (byte) (i + 1)) {
                if (getCard(i).getRank() == value) {
                    return true;
                }
            }
            return false;
        }

        public int getTotal() {
            return this.total;
        }

        /**
         * Fits in a byte because the table never holds more than the 40 cards.
         */
        public byte size() {
            return (byte) this.cards.size();
        }

        public List<List<Card>> getCaptureCombinations(Card card) {

            return this.finder.findCaptures(card);
        }

        public List<Card> getCards() {
            return this.cards;
        }
    }

    /**
     * A hand laid out as 6 hand rows of 3 slots, addressed by each card's 1-based row and column
     * from the deal.
     */
    public class Player {

        private byte playerId;
        private Card[][] cardGrid;

        public Player(byte playerId) {
            this.playerId = playerId;
            // Array.newInstance with {6, 3} builds a Card[6][3] grid.
            int[] n = {6, 3};
            this.cardGrid = (Card[][]) Array.newInstance(Card.class, n);

            clearCards();
        }

        public byte getPlayerId() {
            return this.playerId;
        }

        /**
         * Ignores table cards (position 2) and any row or column outside the 6 by 3 grid, so a
         * malformed card is never stored.
         */
        protected void placeCard(Card card) {
            if (this.cardGrid == null || card == null)
                return;
            if (card.getPosition() == 2)
                return;
            if (card.getRow() <= 0 || card.getRow() > 6 || card.getColumn() <= 0 || card.getColumn() > 3)
                return;
            if (this.cardGrid.length != 6 || this.cardGrid[card.getRow() - 1].length != 3)
                return;

            this.cardGrid[card.getRow() - 1][card.getColumn() - 1] = card;
        }

        /**
         * The index is 1-based. A value of 0 or above 6 returns null.
         */
        public Card[] getRow(byte index) {

            return (index > 0 && index <= this.cardGrid.length) ? this.cardGrid[index - 1] : null;
        }

        /**
         * Linear search over all 18 slots. It returns the first card matching suit and rank, or
         * null.
         */
        public Card findCard(byte suit, byte rank) {
            int colLength = 0;
            Card card = null;

            if (this.cardGrid == null) {
                Trace.log("StateGameManager getCardGame cards == null");
                return null;
            }

            int indexTurni = (byte) this.cardGrid.length;

            for (byte indexTurno = 0; indexTurno < indexTurni; indexTurno = (byte) (indexTurno + 1)) {
                colLength = this.cardGrid[indexTurno].length;
                Trace.log("StateGameManager getCardGame indexTurno: " + indexTurno);

                for (byte indexCard = 0; indexCard < colLength; indexCard = (byte) (indexCard + 1)) {
                    card = this.cardGrid[indexTurno][indexCard];
                    Trace.log("StateGameManager getCardGame indexCard: " + indexCard);
                    if (card != null && card.getSuit() == suit && card.getRank() == rank)
                        return card;
                }
            }
            return null;
        }

        /**
         * Clears the slot named by the card's own row and column without checking which card sits
         * there.
         */
        protected void removeCard(Card card) {
            if (this.cardGrid == null || card == null)
                return;
            if (card.getRow() <= 0 || card.getRow() > 6 || card.getColumn() <= 0 || card.getColumn() > 3)
                return;
            if (this.cardGrid.length != 6 || this.cardGrid[card.getRow() - 1].length != 3)
                return;

            this.cardGrid[card.getRow() - 1][card.getColumn() - 1] = null;
        }

        protected void clearCards() {

            for (byte j = 0; j < this.cardGrid.length; j = (byte) (j + 1)) {

                for (byte i = 0; i < 3; i = (byte) (i + 1)) {
                    this.cardGrid[j][i] = null;
                }
            }
        }
    }

    /**
     * One of the 40 reusable deck cards. Dealing, playing and capturing rewrite its fields, while
     * suit, rank and base points never change.
     */
    public static class Card {

        /**
         * Who the card was dealt to: 0 or 1 for a player, 2 for the table.
         */
        private byte owner;

        /**
         * Where the card is now: the id of the player holding or having captured it, or 2 while on
         * the table.
         */
        private byte position;

        private boolean inPlay = false;

        /**
         * Capture number from progressivo_prese. It is 0 until captured, and the first capture of
         * a round is also 0.
         */
        private byte captureOrder;

        private boolean scopa;
        private byte suit;
        private byte rank;
        /**
         * basePoints is the primiera value used by computeScores. points starts equal to it and is
         * overwritten by applyCardScores.
         */
        private int basePoints;
        private int points;

        private byte row;

        private byte column;

        public Card(byte newSuit, byte newRank, byte newPoints) {
            super();

            this.suit = newSuit;
            this.rank = newRank;
            this.basePoints = newPoints;
            this.points = newPoints;
            this.row = 0;
            this.column = 0;
        }

        protected void setOwner(byte owner) {
            this.owner = owner;
        }

        protected void setPosition(byte position) {
            this.position = position;
        }

        protected void setInPlay(boolean inPlay) {
            this.inPlay = inPlay;
        }

        protected void setCaptureOrder(byte captureOrder) {
            this.captureOrder = captureOrder;
        }

        protected void setScopa(boolean scopa) {
            this.scopa = scopa;
        }

        protected void setPoints(int points) {
            this.points = points;
        }

        public void setRow(byte row) {
            this.row = row;
        }

        public void setColumn(byte column) {
            this.column = column;
        }

        public byte getSuit() {
            return this.suit;
        }

        public byte getRank() {
            return this.rank;
        }

        public byte getOwner() {
            return this.owner;
        }

        public byte getPosition() {
            return this.position;
        }

        public boolean isInPlay() {
            return this.inPlay;
        }

        public boolean isScopa() {
            return this.scopa;
        }

        public byte getCaptureOrder() {
            return this.captureOrder;
        }

        public int getBasePoints() {
            return this.basePoints;
        }

        public int getPoints() {
            return this.points;
        }

        public byte getRow() {
            return this.row;
        }

        public byte getColumn() {
            return this.column;
        }
    }

    /**
     * Rebuilds the saved round: it redeals from the stored seed, then replays the recorded plays
     * in turn order. If the records run out before the saved card count, or the turn is invalid,
     * the state is reset instead. Any exception also resets the state.
     */
    public void restoreGame() {

        // Ricostruisce la smazzata rigiocando le carte registrate per ciascun giocatore.
        try {
            Trace.log("StateGameManager ripristinoPartita stateGame.isPartitaFinita(): " + this.state.isGameEnded());

            int nCarteGiocate = this.state.getInt("progressivo_carta");
            Trace.log("StateGameManager ripristinoPartita progressivoCarte: " + nCarteGiocate);

            // Returns early only when the game is flagged ended and the saved card counter is
            // negative.
            if (this.state.isGameEnded() && nCarteGiocate < 0) {
                return;
            }

            boolean firstCardDraw = false;

            List<CardRecord> cardGameBottomPlayerList = new ArrayList<>();

            // The records are copied before the round starter runs, because startRound and
            // startMultiplayerRound clear both record lists.
            for (byte k = 0; k < this.state.getBottomRecords().size(); k = (byte) (k + 1)) {
                cardGameBottomPlayerList.add(CardRecord.fromJson(this.state.getBottomRecords().get(k).toString()));
            }

            Trace.log("StateGameManager ripristinoPartita cardGameBottomPlayerList size: " + cardGameBottomPlayerList.size());

            List<CardRecord> cardGameTopPlayerList = new ArrayList<>();

            for (byte k = 0; k < this.state.getTopRecords().size(); k = (byte) (k + 1)) {
                cardGameTopPlayerList.add(CardRecord.fromJson(this.state.getTopRecords().get(k).toString()));
            }

            Trace.log("StateGameManager ripristinoPartita cardGameTopPlayerList size: " + cardGameTopPlayerList.size());

            CardRecord cardGame = null;
            // The online started flag is read before the redeal and written back after replay.
            // Offline it stays true and is not used.
            boolean gioco = true;

            if (this.state.getBool("inizio_partita_multiplayer")) {

                gioco = GoogleGameManager.getInstance().isGameStarted();

                startMultiplayerRound(false, true);

            } else {

                startRound(false, true);

            }

            Trace.log("StateGameManager ripristinoPartita giocatore di turno: " + CardUtils.getPositionName(this.state.getInt("giocatore_di_turno").byteValue()));
            Trace.log("StateGameManager ripristinoPartita seed multiplayer: " + this.state.getString("seed_carte_multiplayer"));

            // Turns alternate, so each player's k-th card is the (2k)-th or (2k+1)-th card
            // overall, hence the index replayIndex / 2. Example: replayIndex = 5 replays the third
            // record of the player on turn.
            for (int replayIndex = 0; replayIndex < nCarteGiocate; replayIndex++) {

                Trace.log("StateGameManager ripristinoPartita index: " + replayIndex);
                Trace.log("StateGameManager ripristinoPartita progressivo carta: " + this.state.getInt("progressivo_carta"));

                // During replay this only performs the end-of-round sweep, when 36 cards are out.
                if (playComputerTurn(true))
                    continue;
                if (this.state.getInt("giocatore_di_turno") == 0) {

                    if (cardGameTopPlayerList.size() > replayIndex / 2) {

                        cardGame = cardGameTopPlayerList.get(replayIndex / 2);
                        Trace.log("StateGameManager ripristinoPartita cardGameTopPlayer seed: " + CardUtils.getSuitName(cardGame.getSeed()) + " symbol: " + cardGame.getSymbol());

                        // Turn 0 replays from the top list through the bottom player's hand. In
                        // multiplayer, a card missing from that hand cancels the game.
                        playCardMultiplayer(cardGame.getSeed(), cardGame.getSymbol(), cardGame.getMultiCapture());

                        continue;
                    }
                    // Too few records for the saved counter means the saved data is inconsistent,
                    // so the state is reset after the loop.
                    firstCardDraw = true;
                    break;
                }
                if (this.state.getInt("giocatore_di_turno") == 1) {

                    if (cardGameBottomPlayerList.size() > replayIndex / 2) {

                        cardGame = cardGameBottomPlayerList.get(replayIndex / 2);
                        Trace.log("StateGameManager ripristinoPartita cardGameBottomPlayer seed: " + CardUtils.getSuitName(cardGame.getSeed()) + " symbol: " + cardGame.getSymbol() + " presaMultipla: " + cardGame.getMultiCapture());

                        playCardSelected(cardGame.getSeed(), cardGame.getSymbol(), cardGame.getMultiCapture());

                        continue;
                    }
                    firstCardDraw = true;
                    break;
                }
                // A turn value other than 0 or 1 also aborts the replay.
                firstCardDraw = true;

                break;
            }

            // Reset leaves score_end_game true, so the caller sees an ended game.
            if (firstCardDraw) {

                Trace.log("StateGameManager ripristinoPartita resetGame");
                this.state.reset();
            } else if (this.state.getInt("progressivo_carta") == 36) {

                // With all 36 cards replayed, this sweeps the leftover table to the last taker.
                playComputerTurn(true);
            } else if (this.state.getBool("inizio_partita_multiplayer") && !this.state.isGameEnded()) {
                // For turn 0 the pending-message check on GoogleGameManager runs before the game
                // is marked started again.
                if (this.state.getInt("giocatore_di_turno") == 0) {
                    GoogleGameManager.getInstance().hasPendingMessage();
                }

                GoogleGameManager.getInstance().setGameStarted(gioco);
            }
        } catch (Exception ex) {
            Log.d("Scopaa15", "Exception StateGameManager ripristinoPartita");

            this.state.reset();
        }
    }

    /**
     * Splits the 40 cards by position (1 is the user side, any other value the opponent side) into
     * the display lists, then, once per round, adds this round's points to both running scores and
     * decides whether the game ended. The lists are rebuilt on every call, but scores change only
     * while score_calcolato is false.
     */
    public void computeScores() {
        int carteUtente = 0;
        int carteAvversario = 0;
        int denariUtente = 0;
        int denariAvversario = 0;

        this.playerCards.clear();
        this.opponentCards.clear();
        this.playerDenari.clear();
        this.opponentDenari.clear();
        this.playerScope.clear();
        this.opponentScope.clear();
        this.playerBest.clear();
        this.opponentBest.clear();
        // The best lists need exactly four slots before set() calls can target suits by index.
        for (byte z = 0; z < 4; z = (byte) (z + 1)) {
            this.playerBest.add(null);
            this.opponentBest.add(null);
        }

        boolean settebello = false;
        boolean bellissima = false;
        boolean settebelloAvversario = false;
        boolean bellissimaAvversario = false;

        byte bestSpade = 0;
        byte bestBastoni = 0;
        byte bestCoppe = 0;
        byte bestDenari = 0;
        byte bestSpadeAvversario = 0;
        byte bestCoppeAvversario = 0;
        byte bestDenariAvversario = 0;
        byte bestBastoniAvversario = 0;
        byte primieraPuntiUtente = 0;
        byte primieraPuntiAvversario = 0;

        byte i = 0;
        Card card = null;
        Card[] cardsGame = null;

        cardsGame = this.state.getCards();

        int cartegessSize = cardsGame.length;
        for (i = 0; i < cartegessSize; i = (byte) (i + 1)) {
            card = cardsGame[i];

            // Every card whose position is 1 counts for the user. All others, including any still
            // on the table, fall to the opponent branch.
            if (card.getPosition() == 1) {
                carteUtente++;
                this.playerCards.add(card);

                if (card.getSuit() == CardUtils.SUIT_DENARA) {

                    denariUtente++;

                    this.playerDenari.add(card);

                    if (card.getRank() == 7) {
                        settebello = true;
                    } else if (card.getRank() == 10 && this.state.getBool("op_rebello")) {
                        bellissima = true;
                    }

                }
                // Keeps the highest base points per suit. A suit with no card keeps 0, which makes
                // the primiera total 0 below.
                switch (card.getSuit()) {
                case CardUtils.SUIT_BASTONI:
                    if (bestBastoni < card.getBasePoints()) {
                        bestBastoni = (byte) card.getBasePoints();
                        this.playerBest.set(3, card);
                    }
                    break;

                case CardUtils.SUIT_COPPA:
                    if (bestCoppe < card.getBasePoints()) {
                        bestCoppe = (byte) card.getBasePoints();
                        this.playerBest.set(2, card);
                    }

                    break;

                case CardUtils.SUIT_DENARA:
                    if (bestDenari < card.getBasePoints()) {
                        bestDenari = (byte) card.getBasePoints();
                        this.playerBest.set(0, card);
                    }

                    break;

                case CardUtils.SUIT_SPADE:
                    if (bestSpade < card.getBasePoints()) {
                        bestSpade = (byte) card.getBasePoints();
                        this.playerBest.set(1, card);
                    }

                    break;
                }

                if (card.isScopa()) {
                    this.playerScope.add(card);
                }

            } else {
                // Mirrors the user branch for the opponent side.
                carteAvversario++;
                this.opponentCards.add(card);
                if (card.getSuit() == CardUtils.SUIT_DENARA) {

                    denariAvversario++;

                    this.opponentDenari.add(card);

                    if (card.getRank() == 7) {
                        settebelloAvversario = true;
                    } else if (card.getRank() == 10 && this.state.getBool("op_rebello")) {
                        bellissimaAvversario = true;
                    }

                }

                switch (card.getSuit()) {

                case CardUtils.SUIT_BASTONI:
                    if (bestBastoniAvversario < card.getBasePoints()) {
                        bestBastoniAvversario = (byte) card.getBasePoints();
                        this.opponentBest.set(3, card);
                    }

                    break;

                case CardUtils.SUIT_COPPA:
                    if (bestCoppeAvversario < card.getBasePoints()) {
                        bestCoppeAvversario = (byte) card.getBasePoints();
                        this.opponentBest.set(2, card);
                    }

                    break;

                case CardUtils.SUIT_DENARA:
                    if (bestDenariAvversario < card.getBasePoints()) {
                        bestDenariAvversario = (byte) card.getBasePoints();
                        this.opponentBest.set(0, card);
                    }

                    break;

                case CardUtils.SUIT_SPADE:
                    if (bestSpadeAvversario < card.getBasePoints()) {
                        bestSpadeAvversario = (byte) card.getBasePoints();
                        this.opponentBest.set(1, card);
                    }

                    break;
                }

                if (card.isScopa()) {
                    this.opponentScope.add(card);
                }
            }

        }

        // Display lists are sorted before the once-per-round guard, so repeated calls still return
        // ordered lists.
        Collections.sort(this.playerCards, this.scoreComparator);
        Collections.sort(this.opponentCards, this.scoreComparator);
        Collections.sort(this.playerDenari, this.powerComparator);
        Collections.sort(this.opponentDenari, this.powerComparator);
        Collections.sort(this.playerScope, this.scoreComparator);
        Collections.sort(this.opponentScope, this.scoreComparator);

        // Prevents double counting when the result screen calls this again.
        if (this.state.getBool("score_calcolato"))
            return;

        // Round counter for multiplayer, incremented once per scored round.
        if (this.state.getBool("inizio_partita_multiplayer"))
            this.state.putInt("contatore_smazzate_multiplayer", this.state.getInt("contatore_smazzate_multiplayer") + 1);

        byte primieraUtente;
        // Primiera needs a card in all four suits. For example, best values 21, 18, 16 and 15 give
        // 70, while a missing suit gives 0.
        if (bestDenari > 0 && bestSpade > 0 && bestCoppe > 0 && bestBastoni > 0) {
            primieraUtente = (byte) (bestDenari + bestSpade + bestCoppe + bestBastoni);
        } else {
            primieraUtente = 0;
        }

        byte primieraAvversario;
        if (bestDenariAvversario > 0 && bestSpadeAvversario > 0 && bestCoppeAvversario > 0 && bestBastoniAvversario > 0) {
            primieraAvversario = (byte) (bestDenariAvversario + bestSpadeAvversario + bestCoppeAvversario + bestBastoniAvversario);
        } else {
            primieraAvversario = 0;
        }

        // Equal totals, including both 0, give no primiera point to either side.
        if (primieraUtente == primieraAvversario) {
            primieraPuntiUtente = 0; primieraPuntiAvversario = 0;
        } else if (primieraUtente > primieraAvversario) {
            primieraPuntiUtente = 1; primieraPuntiAvversario = 0;
        } else {
            primieraPuntiUtente = 0; primieraPuntiAvversario = 1;
        }

        byte newNapolaUser = 0;
        byte newNapolaAndroid = 0;
        // With napola off, both napola scores stay 0.
        if (this.state.getBool("op_napola")) {
            newNapolaUser = napolaScore(this.playerDenari);
            newNapolaAndroid = napolaScore(this.opponentDenari);
        }

        boolean isRebello = this.state.getBool("op_rebello");

        // One point each for more than 20 cards, more than 5 denari, the denari 7, primiera, and
        // the denari 10 when rebello is on, plus scope and napola.
        byte newScoreAndroid = (byte) ((carteAvversario > 20 ? 1 : 0) + (denariAvversario > 5 ? 1 : 0) + (settebelloAvversario ? 1 : 0) + primieraPuntiAvversario + this.state.getInt("scope_avversario") + newNapolaAndroid + ((isRebello && bellissimaAvversario) ? 1 : 0));

        byte newScoreUser = (byte) ((carteUtente > 20 ? 1 : 0) + (denariUtente > 5 ? 1 : 0) + (settebello ? 1 : 0) + primieraPuntiUtente + this.state.getInt("scope_utente") + newNapolaUser + ((isRebello && bellissima) ? 1 : 0));

        this.state.putBool("score_cards_user", carteUtente > 20);
        this.state.putBool("score_cards_android", carteAvversario > 20);
        this.state.putBool("score_denier_user", denariUtente > 5);
        this.state.putBool("score_denier_android", denariAvversario > 5);
        this.state.putBool("score_seven_beautiful_user", settebello);
        this.state.putBool("score_seven_beautiful_android", settebelloAvversario);

        this.state.putBool("score_primiera_user", primieraPuntiUtente != 0);
        this.state.putBool("score_primiera_android", primieraPuntiAvversario != 0);
        this.state.putInt("score_brooms_user", this.state.getInt("scope_utente"));
        this.state.putInt("score_broms_android", this.state.getInt("scope_avversario"));
        this.state.putInt("score_napola_user", Integer.valueOf(newNapolaUser));
        this.state.putInt("score_napola_android", Integer.valueOf(newNapolaAndroid));
        this.state.putBool("score_ten_beautiful_user", bellissima);
        this.state.putBool("score_ten_beautiful_android", bellissimaAvversario);
        // The subscores keep the totals from before this round so the round's gain can be shown.
        this.state.putInt("score_subscore_user", this.state.getInt("score_score_user"));
        this.state.putInt("score_subscore_android", this.state.getInt("score_score_android"));
        int totalScoreUser = this.state.getInt("score_score_user") + newScoreUser;
        int totalScoreAndroid = this.state.getInt("score_score_android") + newScoreAndroid;
        this.state.putInt("score_score_user", totalScoreUser);
        this.state.putInt("score_score_android", totalScoreAndroid);

        // Example: target 11 with user 12 and opponent 9 ends the game, while 11 against 11
        // continues.
        if (totalScoreUser >= this.state.getInt("op_punteggio_fine_partita") || totalScoreAndroid >= this.state.getInt("op_punteggio_fine_partita")) {
            // in caso di parità si continua a giocare
            this.state.putBool("score_end_game", totalScoreUser != totalScoreAndroid);
        } else {
            this.state.putBool("score_end_game", false);
        }

        // Marks this round as scored. startRound and startMultiplayerRound clear the flag when not
        // restoring.
        this.state.putBool("score_calcolato", true);
    }

}
