/*
 * Keeps a running record of a match's cards: how many of each rank have been played, which cards
 * each side has captured, and how each suit's primiera stands. Moves and discards come in through
 * the two updateHistoricalCards overloads. Captures then pass through updateTakeCard, markSeen and
 * updatePrimiera in that order. Query methods such as bestSuitScore, isPrimieraLeading and
 * findFreeSlot, and ScoreBonus, read the status arrays, counters and best-rank tables that these
 * fill. One shared instance holds all this state until reset or resetSymbols clears it.
 */
package unnamed;

import android.util.Log;

import java.util.ArrayList;
import java.util.List;

/**
 * Classe DataMemory
 *
 * Singleton Class for conservation matches historic.
 *
 *
 * **/
public class DataMemory {

    /**
     * Dichiarazioni delle varibili di istanza
     */
    private static DataMemory instance = null;
    /**
     * Copies of each rank played so far, indexed by rank minus 1; the update methods cap each
     * count at 4.
     */
    private byte[] playedCounts = new byte[10];
    /**
     * True while no denari card of that rank has been captured; the other three suit arrays work
     * the same way, and only captures clear them.
     */
    private boolean[] denariUnseen = new boolean[10];
    private boolean[] coppeUnseen = new boolean[10];
    private boolean[] spadeUnseen = new boolean[10];
    private boolean[] bastoniUnseen = new boolean[10];
    /**
     * Denari status per rank: 0 nothing recorded, 1 played without capture, 2 captured by our
     * side, 3 captured by the opponent. The coppe, spade and bastoni arrays use the same codes.
     */
    private byte[] denariStatus = new byte[10];
    private byte[] coppeStatus = new byte[10];
    private byte[] spadeStatus = new byte[10];
    private byte[] bastoniStatus = new byte[10];
    private byte[] spareFlagsOne = new byte[10];
    private byte[] spareFlagsTwo = new byte[10];
    /**
     * Cards credited to each side by updateTakeCard; the denari counters below count only denari
     * captures.
     */
    private byte ownCaptureCount = 0;
    private byte opponentCaptureCount = 0;
    private byte ownDenariCount = 0;
    private byte opponentDenariCount = 0;
    /**
     * Rank found by findFreeSlot; it keeps its last value when a scan fails, and reset sets it to
     * 4.
     */
    private byte freeSlot = 4;
    /**
     * Per suit, indexed by suitIndex (denari 0, coppe 1, bastoni 2, any other code 3), the rank of
     * the highest-primiera card each side has captured, or 0 when it has none.
     */
    private byte[] ownPrimieraBest = new byte[4];
    private byte[] opponentPrimieraBest = new byte[4];
    /**
     * Per suit, the highest-primiera rank not yet seen as captured, walked down by updatePrimiera;
     * 7 after reset and 0 once every rank is gone.
     */
    private byte[] primieraNextRank = new byte[4];
    /**
     * Two slots of owner values per rank, where 2 marks an empty slot. playerSymbols fills from
     * denari played without capture, noDenariSymbols from non-denari cards that made a capture.
     */
    private byte[][] playerSymbols = new byte[10][2];
    private byte[][] noDenariSymbols = new byte[10][2];
    private List<Byte> sensitiveCards = new ArrayList<>(10);

    /**
     * Costruttore
     */
    private DataMemory() {

    }

    /**
     * The constructor leaves the unseen flags false and the next ranks 0, so reset runs on first
     * creation to give them their start values.
     */
    public static synchronized DataMemory getInstance() {

        if (instance == null) {
            instance = new DataMemory();
            instance.reset();
        }
        return instance;
    }

    /**
     * Returns 0 for any rank outside 1 to 10 instead of throwing.
     */
    public byte getPlayedCount(byte rank) {
        if (rank >= 1 && rank <= 10) {
            return playedCounts[rank - 1];
        } else {
            return 0;
        }
    }

    /**
     * Subtracts the played copies and the copies in myHand from the four in the deck, skipping
     * null hand slots. For rank 7 with 2 played and 1 in hand the result is 1.
     */
    public int remainingCards(byte rank, StateGameManager.Card[] myHand) {
        byte count = 0;
        for (byte i = 0; i < myHand.length; i++) {
            if (myHand[i] != null && myHand[i].getRank() == rank) {
                count++;
            }
        }
        return 4 - getPlayedCount(rank) - count;
    }

    /**
     * Position 1 credits our side and position 0 the opponent; any other position only marks the
     * card as seen. markSeen must run before updatePrimiera so the primiera walk treats this card
     * as gone.
     */
    private void updateTakeCard(StateGameManager.Card capturedCard) {
        if(capturedCard!=null) {
            try {
                markSeen(capturedCard.getRank(), capturedCard.getSuit());
                if (capturedCard.getPosition() == 1) {
                    ownCaptureCount++;
                    if (capturedCard.getSuit() == CardUtils.SUIT_DENARA) {
                        ownDenariCount++;
                        denariStatus[(capturedCard.getRank() - 1)] = 2;
                    }
                    updatePrimiera(capturedCard.getRank(), capturedCard.getSuit(), true);
                } else if (capturedCard.getPosition() == 0) {
                    opponentCaptureCount++;
                    if (capturedCard.getSuit() == CardUtils.SUIT_DENARA) {
                        opponentDenariCount++;
                        denariStatus[(capturedCard.getRank() - 1)] = 3;
                    }
                    updatePrimiera(capturedCard.getRank(), capturedCard.getSuit(), false);
                }
            } catch (Exception e) {
                Log.d("Scopaa15", "DataMemoryForAllPlayers updateTakeCard(CardGame)");
            }
        }
    }

    /**
     * Marks the card as captured in its suit's status array. It raises the capturing side's best
     * rank for that suit if this card's primiera value is higher. When that new best equals the
     * suit's next rank, it moves primieraNextRank past every rank already seen.
     */
    private void updatePrimiera(byte rank, byte suit, boolean ownCapture) {
        try {
            if (suit == CardUtils.SUIT_COPPA) {
                coppeStatus[rank - 1] = ownCapture ? (byte) 2 : (byte) 3;
            } else if (suit == CardUtils.SUIT_BASTONI) {
                bastoniStatus[rank - 1] = ownCapture ? (byte) 2 : (byte) 3;
            } else if (suit == CardUtils.SUIT_DENARA) {
                denariStatus[rank - 1] = ownCapture ? (byte) 2 : (byte) 3;
            } else if (suit == CardUtils.SUIT_SPADE) {
                spadeStatus[rank - 1] = ownCapture ? (byte) 2 : (byte) 3;
            }
            byte suitIndex = suitIndex(suit);
            if (suitIndex < 4) {
                if (ownCapture) {
                    if (cardValue(ownPrimieraBest[suitIndex]) < cardValue(rank)) {
                        ownPrimieraBest[suitIndex] = rank;
                    }
                } else if (cardValue(opponentPrimieraBest[suitIndex]) < cardValue(rank)) {
                    opponentPrimieraBest[suitIndex] = rank;
                }
                if ((ownPrimieraBest[suitIndex] == rank && ownPrimieraBest[suitIndex] == primieraNextRank[suitIndex])
                        || (opponentPrimieraBest[suitIndex] == rank && opponentPrimieraBest[suitIndex] == primieraNextRank[suitIndex])) {
                    // nextPrimieraRank gives ranks in falling primiera value (7, 6, 1, 5, 4, 3, 2,
                    // 8, 9, 10, then 0), so the loop stops at the first unseen rank or at 0.
                    // Example: we take the coppe 7 while the next rank is 7; the walk moves to 6
                    // and stops if the 6 is unseen.
                    do {
                        rank = nextPrimieraRank(rank);
                    } while (rank >= 1 && rank <= 10 && !isUnseen(rank, suit));
                    primieraNextRank[suitIndex] = rank;
                }
            }
        } catch (Exception e) {
            Log.d("Scopaa15", "DataMemoryForAllPlayers updatePrimiera(...)");
        }
    }

    private byte cardValue(byte rank) {
        return PrimieraValues.getPrimieraValue(rank);
    }

    /**
     * Ranks outside 1 to 10 and unknown suit codes are ignored.
     */
    private void markSeen(byte rank, byte suit) {
        if (rank >= 1 && rank <= 10) {
            switch (suit) {
                case '\u0064':
                    denariUnseen[rank - 1] = false;
                    break;
                case '\u0063':
                    coppeUnseen[rank - 1] = false;
                    break;
                case '\u0073':
                    spadeUnseen[rank - 1] = false;
                    break;
                case '\u0062':
                    bastoniUnseen[rank - 1] = false;
                    break;
            }
        }
    }

    private byte nextPrimieraRank(byte rank) {
        switch (rank) {
            case 1:
                return (byte) 5;
            case 2:
                return (byte) 8;
            case 3:
                return (byte) 2;
            case 4:
                return (byte) 3;
            case 5:
                return (byte) 4;
            case 6:
                return (byte) 1;
            case 7:
                return (byte) 6;
            case 8:
                return (byte) 9;
            case 9:
                return (byte) 10;
            default:
                return (byte) 0;
        }
    }

    /**
     * Returns false for out-of-range ranks and unknown suits, which also ends the walk in
     * updatePrimiera.
     */
    private boolean isUnseen(byte rank, byte suit) {
        if (rank >= 1 && rank <= 10) {
            switch (suit) {
                case '\u0064':
                    return denariUnseen[rank - 1];
                case '\u0063':
                    return coppeUnseen[rank - 1];
                case '\u0073':
                    return spadeUnseen[rank - 1];
                case '\u0062':
                    return bastoniUnseen[rank - 1];
            }
        }
        return false;
    }

    private byte suitIndex(byte suit) {
        switch (suit) {
            case '\u0064':
                return (byte) 0;
            case '\u0063':
                return (byte) 1;
            case '\u0062':
                return (byte) 2;
            default:
                return (byte) 3;
        }
    }

    /**
     * Applies one move, and each played card adds to its rank's count, up to 4. A capture needs a
     * non-empty capture list and a selected index inside it. Then the played card and each card of
     * the selected set go through updateTakeCard; otherwise only the played card's suit status
     * becomes 1. Any exception, such as a rank outside 1 to 10 indexing past an array, is logged
     * and ends the update.
     */
    public void updateHistoricalCards(StateGameManager.Move cardToPlay) {
        if (cardToPlay == null) {
            return;
        }
        try {
            boolean isCapture = (cardToPlay.getCaptures() != null) && (cardToPlay.getCaptures().size() > 0) && (cardToPlay.getSelectedIndex() >= 0) && (cardToPlay.getSelectedIndex() < cardToPlay.getCaptures().size());
            if (cardToPlay.getCard() != null) {
                if (playedCounts[cardToPlay.getCard().getRank() - 1] < 4){
                    playedCounts[cardToPlay.getCard().getRank() - 1]++;
                }
                if (isCapture) {
                    if (cardToPlay.getCard().getSuit() != CardUtils.SUIT_DENARA) {
                        // A capturing card outside denari records its owner in noDenariSymbols
                        // before it is credited as taken.
                        recordNoDenariSymbol(cardToPlay.getCard().getRank(), cardToPlay.getCard().getOwner());
                    }
                    updateTakeCard(cardToPlay.getCard());
                } else {
                    StateGameManager.getInstance().getPlayer(cardToPlay.getCard().getOwner());
                    if (cardToPlay.getCard().getSuit() == CardUtils.SUIT_DENARA) {
                        denariStatus[(cardToPlay.getCard().getRank() - 1)] = 1;
                        // Denari played without capture also record their owner in playerSymbols.
                        recordSymbol(cardToPlay.getCard().getRank(),cardToPlay.getCard().getOwner());
                    } else if (cardToPlay.getCard().getSuit() == CardUtils.SUIT_COPPA) {
                        coppeStatus[(cardToPlay.getCard().getRank() - 1)] = 1;
                    } else if (cardToPlay.getCard().getSuit() == CardUtils.SUIT_SPADE) {
                        spadeStatus[(cardToPlay.getCard().getRank() - 1)] = 1;
                    } else if (cardToPlay.getCard().getSuit() == CardUtils.SUIT_BASTONI) {
                        bastoniStatus[(cardToPlay.getCard().getRank() - 1)] = 1;
                    }
                }
            }
            if (isCapture) {
                // Only the capture set at getSelectedIndex is credited; the other listed
                // alternatives are left untouched.
                for (byte h = 0; h < cardToPlay.getCaptures().get(cardToPlay.getSelectedIndex()).size(); h++) {
                    updateTakeCard(cardToPlay.getCaptures().get(cardToPlay.getSelectedIndex()).get(h));
                }
            }
        } catch (Exception e) {
            Log.d("Scopaa15", "DataMemoryForAllPlayers updateHistoricalCards(CardToPlay cardToPlay)");
        }
    }

    /**
     * Counts discarded cards by rank only, with no status, seen-flag or symbol change. A null or
     * empty list does nothing, and a null element throws, which is logged and ends the loop.
     */
    public void updateHistoricalCards(List<StateGameManager.Card> discardedCards) {
        try {
            if (discardedCards != null && discardedCards.size() != 0) {
                for (byte i = 0; i < discardedCards.size(); i++) {
                    StateGameManager.Card card = discardedCards.get(i);
                    if (playedCounts[card.getRank() - 1] < 4){
                        playedCounts[card.getRank() - 1]++;
                    }
                }
            }
        } catch (Exception e) {
            Log.d("Scopaa15", "DataMemoryForAllPlayers updateHistoricalCards(List<CardGame>)");
        }
    }

    /**
     * Resets all per-match state. Symbol slots get 2, the empty marker, and primieraNextRank
     * starts at 7, the rank with the top primiera value.
     */
    public void reset() {
        try {
            for (byte i = 0; i < 10; i++) {
                playedCounts[i] = 0;
                denariUnseen[i] = true;
                coppeUnseen[i] = true;
                spadeUnseen[i] = true;
                bastoniUnseen[i] = true;
                denariStatus[i] = 0;
                coppeStatus[i] = 0;
                spadeStatus[i] = 0;
                bastoniStatus[i] = 0;
                spareFlagsOne[i] = 2;
                spareFlagsTwo[i] = 2;

                for (byte j = 0; j < 2; j++) {
                    playerSymbols[i][j] = 2;
                    noDenariSymbols[i][j] = 2;
                }

            }

            ownCaptureCount = 0;
            opponentCaptureCount = 0;
            ownDenariCount = 0;
            opponentDenariCount = 0;
            freeSlot = 4;

            ownPrimieraBest[0] = 0;
            ownPrimieraBest[1] = 0;
            ownPrimieraBest[2] = 0;
            ownPrimieraBest[3] = 0;

            opponentPrimieraBest[0] = 0;
            opponentPrimieraBest[1] = 0;
            opponentPrimieraBest[2] = 0;
            opponentPrimieraBest[3] = 0;

            primieraNextRank[0] = 7;
            primieraNextRank[1] = 7;
            primieraNextRank[2] = 7;
            primieraNextRank[3] = 7;



        } catch (Exception e) {
            Log.d("Scopaa15", "DataMemoryForAllPlayers reset");
        }
    }

    /**
     * True while the denari card of this rank is uncaptured by either side (status 0 or 1); false
     * for ranks outside 1 to 10.
     */
    public boolean isNotBlocked(byte rank) {
        if (rank >= 1 && rank <= 10) {
            return denariStatus[rank - 1] == 0 || denariStatus[rank - 1] == 1;
        }
        return false;
    }

    /**
     * Reads the two playerSymbols slots at playerIndex minus 1, so playerIndex acts as a rank from
     * 1 to 10. A suitIndex of 2 is refused because 2 marks an empty slot.
     */
    public boolean hasSymbol(byte playerIndex, byte suitIndex) {
        if (playerIndex >= 1 && playerIndex <= 10 && suitIndex != 2) {
            for (byte i = 0; i < 2; i++) {
                try {
                    if (playerSymbols[playerIndex - 1][i] == suitIndex) {
                        return true;
                    }
                } catch (Exception e) {
                    Log.d("Scopaa15", "DataMemoryForAllPlayers isSymbolThanNotHasPlayer(byte, byte)");
                    break;
                }
            }
        }
        return false;
    }

    /**
     * Rates how much primiera value is still open in a suit. Ranks are split into captured by the
     * opponent, captured by us and the rest, keeping the top value of each group. The result is 0
     * when the best open value is below both captured maxima, else that open value. Example:
     * opponent holds the 7 (21), we hold the 6 (18) and the best open card is the 1 (16), so 0. An
     * unknown suit returns 21, the value of a 7.
     */
    public byte bestSuitScore(byte suit) {
        byte[] statusArray = null;
        switch (suit) {
            case '\u0064':
                statusArray = denariStatus;
                break;
            case '\u0063':
                statusArray = coppeStatus;
                break;
            case '\u0073':
                statusArray = spadeStatus;
                break;
            case '\u0062':
                statusArray = bastoniStatus;
                break;
        }
        if (statusArray == null) {
            return PrimieraValues.getPrimieraValue((byte)7);
        }
        byte maxOwn = 0;
        byte maxUnknown = 0;
        byte maxOpponent = 0;

        byte rank = 0;
        for (byte i = 0; i < statusArray.length; i++) {
            rank = (byte) (i + 1);

            byte val = PrimieraValues.getPrimieraValue(rank);

            if (statusArray[i] == 3) {
                if (maxOpponent < val) {
                    maxOpponent = val;
                }
            } else if (statusArray[i] == 2) {
                if (maxOwn < val) {
                    maxOwn = val;
                }
            } else {
                if (maxUnknown < val) {
                    maxUnknown = val;
                }
            }
        }
        if (maxUnknown < maxOpponent && maxUnknown < maxOwn) {
            return 0;
        } else {
            return maxUnknown;
        }
    }


    /**
     * Clears only the two symbol tables, leaving counts, statuses and primiera data intact.
     */
    public void resetSymbols() {
        for (byte i = 0; i < 10; i++) {
            for (byte j = 0; j < 2; j++) {
                try {
                    playerSymbols[i][j] = 2;
                    noDenariSymbols[i][j] = 2;
                } catch (Exception e) {
                    Log.d("Scopaa15", "DataMemoryForAllPlayers resetNuovoTurno");
                    return;
                }
            }
        }
    }

    /**
     * Stores symbol in the first empty slot for this rank. A value already present, a full pair,
     * the empty marker 2 or a rank outside 1 to 10 leaves the table unchanged.
     */
    public void recordSymbol(byte rank, byte symbol) { //carta era di pos
        if (rank < 1 || rank > 10 || symbol == 2) {
            return;
        }
        for (byte i = 0; i < 2; i++) {
            try {
                if (playerSymbols[rank - 1][i] == symbol) {
                    return;
                }
                if (playerSymbols[rank - 1][i] == 2) {
                    playerSymbols[rank - 1][i] = symbol;
                    return;
                }
            } catch (Exception e) {
                Log.d("Scopaa15", "DataMemoryForAllPlayers updateSymbolThanNotHasPlayer(byte, byte)");
                return;
            }
        }
    }

    /**
     * Same slot rules as recordSymbol, applied to noDenariSymbols.
     */
    public void recordNoDenariSymbol(byte rank, byte symbol) { //carta era di pos
        if (rank < 1 || rank > 10 || symbol == 2) {
            return;
        }
        for (byte i = 0; i < 2; i++) {
            try {
                if (noDenariSymbols[rank - 1][i] == symbol) {
                    return;
                }
                if (noDenariSymbols[rank - 1][i] == 2) {
                    noDenariSymbols[rank - 1][i] = symbol;
                    return;
                }
            } catch (Exception e) {
                Log.d("Scopaa15", "DataMemoryForAllPlayers updateChiNonPossiedeCarteDiDenaro(byte, byte)");
                return;
            }
        }
    }

    /**
     * True once the denari count is settled: one side has at least 6 of the 10, or both have 5.
     */
    public boolean hasDenariMajority(){
        return (ownDenariCount > 5) || (opponentDenariCount > 5) || ((ownDenariCount == 5) && (opponentDenariCount == 5));
    }

    /**
     * Status above 1 at index 6 means either side captured the denari 7; isKingDenariTaken checks
     * index 9, the 10, the same way.
     */
    public boolean isSevenDenariTaken(){
        return denariStatus[6] > 1;
    }

    public boolean isKingDenariTaken(){
        return denariStatus[9] > 1;
    }

    /**
     * True when denari 1, 2 and 3 were all captured by the same side.
     */
    public boolean hasSameStatusTriple(){
        return (denariStatus[0] == 2 && denariStatus[1] == 2 && denariStatus[2] == 2) ||
                (denariStatus[0] == 3 && denariStatus[1] == 3 && denariStatus[2] == 3);
    }

    /**
     * True when no two of denari 1, 2 and 3 were captured by different sides; a rank with status 0
     * or 1 agrees with any other.
     */
    public boolean isFirstThreeConsistent(){
        return (denariStatus[0] == denariStatus[1] || denariStatus[0] <= 1 || denariStatus[1] <= 1) &&
                (denariStatus[0] == denariStatus[2] || denariStatus[0] <= 1 || denariStatus[2] <= 1) &&
                (denariStatus[1] == denariStatus[2] || denariStatus[1] <= 1 || denariStatus[2] <= 1);
    }

    /**
     * Runs only when denari 1 to 3 belong to one side, then scans denari 4 to 10 upward. Ranks
     * held by that side are skipped, and the first uncaptured rank goes into freeSlot and returns
     * true. A rank captured by the other side ends the scan with false. Example: we hold 1 to 4
     * and the 5 has status 0, so freeSlot becomes 5.
     */
    public boolean findFreeSlot(){
        if(hasSameStatusTriple()) {
            for (byte i = 3; i < 10; i++) {
                if (denariStatus[i] == denariStatus[0]) {
                    continue;
                } else if (denariStatus[i] == 0 || denariStatus[i] == 1) {
                    freeSlot = (byte)(i + 1);
                    return true;
                }else{
                    return false;
                }
            }
        }
        return false;
    }

    public byte getFreeSlot(){
        return freeSlot;
    }

    /**
     * Sums each side's best primiera value per suit, then asks whether the side behind could reach
     * the side ahead. For each suit with a non-zero bestSuitScore, the amount by which that score
     * beats the weaker side's best is added as potential. With equal totals it returns whether any
     * suit still scores. Example: we total 60, the opponent 70, and the only gain is denari 21
     * over our 16; 65 falls short, so false.
     */
    public boolean isPrimieraLeading() {
        byte ownPrimieraTotal = 0;
        byte opponentPrimieraTotal = 0;
        for (byte i = 0; i < 4; i++) {
            ownPrimieraTotal += cardValue(ownPrimieraBest[i]);
            opponentPrimieraTotal += cardValue(opponentPrimieraBest[i]);
        }
        byte[] weakerPrimiera = null;
        if (ownPrimieraTotal < opponentPrimieraTotal) {
            weakerPrimiera = ownPrimieraBest;
        } else if (ownPrimieraTotal > opponentPrimieraTotal) {
            weakerPrimiera = opponentPrimieraBest;
        }
        byte upgradePotential = 0;
        boolean hasSuit = false;
        byte suit = 'd';
        // Suits are visited in a different order from suitIndex, so weakerPrimiera is indexed
        // through suitIndex(suit) rather than i.
        for (byte i = 0; i < 4; i++) {
            switch (i) {
                case 0:
                    suit = 'd';
                    break;
                case 1:
                    suit = 's';
                    break;
                case 2:
                    suit = 'c';
                    break;
                case 3:
                    suit = 'b';
                    break;
            }
            byte suitScore = bestSuitScore(suit);
            if (suitScore != 0) {
                if (weakerPrimiera != null && cardValue(weakerPrimiera[suitIndex(suit)]) < suitScore) {
                    byte gain = (byte) (suitScore - cardValue(weakerPrimiera[suitIndex(suit)]));
                    upgradePotential += gain;
                }
                hasSuit = true;
            }
        }
        if (ownPrimieraTotal == opponentPrimieraTotal) {
            return hasSuit;
        } else if (ownPrimieraTotal < opponentPrimieraTotal) {
            return ownPrimieraTotal + upgradePotential >= opponentPrimieraTotal;
        } else {
            return opponentPrimieraTotal + upgradePotential >= ownPrimieraTotal;
        }
    }

    /**
     * Rebuilds the list from empty, adding rank 7 when the denari 7 is still uncaptured or
     * isPrimieraLeading holds.
     */
    public void populateSensitiveCards() {
        try {
            sensitiveCards.clear();
            StateGameManager.getInstance().getGameState();
            if(!isSevenDenariTaken() || isPrimieraLeading()) {
                sensitiveCards.add((byte)7);
            }
        } catch (Exception e) {
            Log.d("Scopaa15", "DataMemoryForAllPlayers popolaCartaSensibiliArray");
        }
    }

    /**
     * Returns the live list, so a later populateSensitiveCards call changes what earlier callers
     * hold.
     */
    public List<Byte> getSensitiveCards(){
        return sensitiveCards;
    }

}
