/*
 * Chooses which hand card the computer player plays. chooseCard fetches the shared table, strategy
 * memory and game state on first use, reads the player's three-card hand row, then runs a fixed
 * series of pick strategies and keeps the first non-null result. The scoring strategies judge a
 * card by the first capture the table reports for it, by the table total it leaves and by how many
 * cards strategy memory says remain for that total. isPlayable and the strategy's sensitive-rank
 * set hold back some cards until the final fallback.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class CardPlayer {
    private static CardPlayer instance = null;
    private StateGameManager game = null;
    private StateGameManager.Table table = null;
    private InstanceHolder settings = null;
    private DataMemory strategy = null;
    private Random random = new Random();

    private CardPlayer() {
    }

    public static synchronized CardPlayer getInstance() {
        if (instance == null) {
            instance = new CardPlayer();
        }
        return instance;
    }

    /**
     * Reads slots 0 to 2, so cards needs at least three entries. Picks the lowest rank, ties going
     * to fewer points; with ignorePlayable false, cards rejected by isPlayable are skipped and
     * null comes back when none pass.
     */
    private StateGameManager.Card pickLowestCard(boolean ignorePlayable, StateGameManager.Card[] cards) {

        StateGameManager.Card bestCard = null;
        for (byte i = 0; i < 3; i++) {
            if (cards[i] != null && (ignorePlayable || (isPlayable(cards[i])))) {
                if ((bestCard == null) || (cards[i].getRank() < bestCard.getRank()) || ((cards[i].getRank() == bestCard.getRank()) && (cards[i].getPoints() < bestCard.getPoints()))) {
                    bestCard = cards[i];
                }
            }
        }
        return bestCard;
    }

    /**
     * Keeps the card that leaves the fewest remaining cards for the resulting total; among equals
     * it prefers a higher score, or a capture with more opponent cards in the played card's row,
     * or an equal score with a lower rank. Returns null for a missing or non-three-card hand or
     * when no card is eligible.
     */
    private StateGameManager.Card pickBestCard(final boolean ignorePlayable, final StateGameManager.Card[] cards, final int total) {
        if (cards == null || cards.length != 3) {
            return null;
        }

        StateGameManager.Card bestCard = null;
        int bestScore = 0, bestCaptures = 0, bestCardRemains = 4;

        for (byte i = 0; i < 3; i++) {
            if (cards[i] != null && (ignorePlayable || (isPlayable(cards[i])))) {
                int score, captureCount, cardsRemaining;
                List<List<StateGameManager.Card>> captures = table.getCaptureCombinations(cards[i]);
                List<StateGameManager.Card> firstCapture = captures.size() > 0 ? captures.get(0) : new ArrayList<StateGameManager.Card>();
                captureCount = (byte) firstCapture.size();
                // Capturing lowers the total by the played rank, laying a card down raises it.
                // Example: total 9 and a 3 leaves 6 if it captures, 12 if not.
                int resultingTotal = captureCount > 0 ? total - cards[i].getRank() : total + cards[i].getRank();
                score = 0;
                // A card laid down without capturing counts its own points against it.
                if (captureCount == 0)
                    score = -cards[i].getPoints();
                else
                    score = +cards[i].getPoints();
                int sameSuitCards = 0;
                // A resulting total outside 1 to 10 counts as nothing remaining and skips the loop
                // below, so the captured cards' points are not added then.
                if (resultingTotal <= 0 || resultingTotal > 10) {
                    cardsRemaining = 0;
                } else {
                    // A true hasSymbol for this total with 1 also counts as nothing remaining;
                    // otherwise remainingCards gives the count for this total against the hand.
                    if (strategy.hasSymbol((byte) resultingTotal, (byte) 1)) {
                        cardsRemaining = 0;
                    } else {
                        cardsRemaining = strategy.remainingCards((byte) resultingTotal, cards);
                    }

                    // Adds the points of each card in the first capture and counts those owned by
                    // the opponent whose row equals the played card's row.
                    for (int j = 0; j < captureCount; j++) {
                        score += firstCapture.get(j).getPoints();
                        if (firstCapture.get(j).getOwner() == CardUtils.PLAYER_OPPONENT && firstCapture.get(j).getRow() == cards[i].getRow()) {
                            sameSuitCards++;
                        }
                    }
                }

                // bestCardRemains starts at 4, but the null check lets the first eligible card win
                // whatever its count.
                if ((bestCard == null) ||
                        (bestCardRemains > cardsRemaining) ||
                        ((bestCardRemains == cardsRemaining) &&
                                ((score > bestScore) || ((captureCount > 0) && (sameSuitCards > bestCaptures)) || ((score == bestScore) && (cards[i].getRank() < bestCard.getRank()))))) {
                    bestCard = cards[i];
                    bestCaptures = sameSuitCards;

                    bestCardRemains = cardsRemaining;
                    bestScore = score;
                }
            }
        }
        return bestCard;
    }


    private StateGameManager.Card pickMatchingCard(StateGameManager.Card[] cards) {
        StateGameManager.Card bestCard = null;
        if (cards != null && cards.length == 3) {
            int value = table.getTotal();
            for (byte i = 0; i < 3; i++) {
                if (cards[i] != null && (cards[i].getRank() == value)) {
                    if (bestCard == null || bestCard.getPoints() < cards[i].getPoints()) {
                        bestCard = cards[i];
                    }
                }
            }
        }
        return bestCard;
    }

    private StateGameManager.Card pickCaptureCard(StateGameManager.Card[] cards, final int total) {
        if (cards == null || cards.length != 3) {
            return null;
        }

        // Plays an ace unless another card captures without changing how many sensitive table cards remain.
        int aceCount = 0, totalCount = 0, aceIndex = -1, aceAtTable = 0;
        // Counts every card and every ace of the hand; aceIndex holds the last ace. An ace is
        // returned directly only when the hand holds nothing but aces.
        for (byte i = 0; i < 3; i++) {
            if (cards[i] != null) {
                if (cards[i].getRank() == 1) {
                    aceCount++;
                    aceIndex = i;
                }
                totalCount++;
            }
        }
        // Without an ace in hand this strategy returns null and chooseCard moves on.
        if (aceIndex < 0) {
            return null;
        }
        if (aceCount == totalCount) {
            return cards[aceIndex];
        }
        // Flags any table ace and counts table cards whose rank is in the sensitive set, for the
        // check after scoring.
        int valueUnprotectedCardCount = 0;
        for (byte i = 0; i < table.size(); i++) {
            if (table.getCard(i).getRank() == 1) {
                aceAtTable = 1;
            }
            if (strategy.getSensitiveCards().contains(table.getCard(i).getRank())) {
                valueUnprotectedCardCount++;
            }
        }

        StateGameManager.Card bestCard = null;
        int bestScore = 0, bestCardCount = 4, bestCaptures = 0;

        // Ranks the non-ace cards with the same scoring and tie-breaks as pickBestCard, but
        // without the playability check.
        for (byte i = 0; i < 3; i++) {
            if (cards[i] != null && cards[i].getRank() != 1) {

                int score, captureCount, cardsRemaining;
                List<List<StateGameManager.Card>> captures = table.getCaptureCombinations(cards[i]);
                List<StateGameManager.Card> firstCapture = captures.size() > 0 ? captures.get(0) : new ArrayList<StateGameManager.Card>();
                captureCount = (byte) firstCapture.size();
                int resultingTotal = captureCount > 0 ? total - cards[i].getRank() : total + cards[i].getRank();
                score = 0;
                if (captureCount == 0)
                    score = -cards[i].getPoints();
                else
                    score = +cards[i].getPoints();
                int sameSuitCards = 0;
                if (resultingTotal <= 0 || resultingTotal > 10) {
                    cardsRemaining = 0;

                } else {
                    if (strategy.hasSymbol((byte) resultingTotal, (byte) 1)) {
                        cardsRemaining = 0;
                    } else {
                        cardsRemaining = strategy.remainingCards((byte) resultingTotal, cards);
                    }

                    for (int j = 0; j < captureCount; j++) {
                        score += firstCapture.get(j).getPoints();
                        if (firstCapture.get(j).getOwner() == CardUtils.PLAYER_OPPONENT && firstCapture.get(j).getRow() == cards[i].getRow()) {
                            sameSuitCards++;
                        }
                    }
                }

                if (bestCard == null ||
                        bestCardCount > cardsRemaining ||
                        ((bestCardCount == cardsRemaining) &&
                                ((score > bestScore) || ((captureCount > 0) && (sameSuitCards > bestCaptures)) || ((score == bestScore) && (cards[i].getRank() < bestCard.getRank()))))) {
                    bestCard = cards[i];
                    bestCardCount = cardsRemaining;
                    bestScore = score;
                    bestCaptures = sameSuitCards;

                }
            }
        }

        // With no ace on the table, the ace is played when the best card captures nothing, or when
        // the sensitive-rank count in its first capture differs from the table's count. Example:
        // two sensitive-rank cards on the table and a capture taking one of them give the ace.
        // With an ace on the table the best card is returned unchanged.
        if (bestCard != null && aceAtTable == 0) {
            List<List<StateGameManager.Card>> captures = table.getCaptureCombinations(bestCard);
            if (captures.size() == 0) {
                return cards[aceIndex];
            } else {
                List<StateGameManager.Card> firstCapture = captures.get(0);
                int valueUnprotectedCardCountAfterCapture = 0;
                for (int j = 0; j < firstCapture.size(); j++) {
                    if (strategy.getSensitiveCards().contains(firstCapture.get(j).getRank())) {
                        valueUnprotectedCardCountAfterCapture++;
                    }
                }
                if (valueUnprotectedCardCountAfterCapture != valueUnprotectedCardCount) {
                    return cards[aceIndex];
                }
            }
        }
        return bestCard;
    }

    /**
     * Any non-null card is playable except a SUIT_DENARA card whose rank is in the strategy's
     * sensitive set; null is never playable.
     */
    private boolean isPlayable(StateGameManager.Card card) {
        boolean isPlayable = false;
        if (card != null) {
            isPlayable = true;
            if (card.getSuit() == CardUtils.SUIT_DENARA) {
                isPlayable = !(strategy.getSensitiveCards().contains(card.getRank()));
            }
        }
        return isPlayable;
    }

    /**
     * Considers only cards with at least one capture, valuing each as its own points plus those of
     * its first capture. Highest value wins, then more opponent cards in the played card's row,
     * then a larger capture; null when no card captures.
     */
    private StateGameManager.Card pickMostValuable(StateGameManager.Card[] cards) {
        if (cards == null || cards.length != 3) {
            return null;
        }

        StateGameManager.Card bestCard = null;
        int max = 0, maxSameSeed = 0, ncatture = 0;
        for (byte i = 0; i < 3; i++) {
            if (cards[i] != null) {
                int points = 0;
                List<List<StateGameManager.Card>> captures = table.getCaptureCombinations(cards[i]);
                if (captures.size() == 0) {
                    continue;
                }
                List<StateGameManager.Card> firstCapture = captures.size() > 0 ? captures.get(0) : new ArrayList<StateGameManager.Card>();
                byte count = (byte) firstCapture.size();
                points = count > 0 ? cards[i].getPoints() : 0;
                int sameSuitCards = 0;
                for (byte j = 0; j < count; j++) {
                    points += firstCapture.get(j).getPoints();
                    if (firstCapture.get(j).getOwner() == CardUtils.PLAYER_OPPONENT && firstCapture.get(j).getRow() == cards[i].getRow()) {
                        sameSuitCards++;
                    }
                }

                // Since && binds tighter than ||, the capture-size tie-break applies only when
                // points and row counts are both equal.
                if ((bestCard == null) || (points > max) || ((points == max) && sameSuitCards > maxSameSeed) || ((points == max) && sameSuitCards == maxSameSeed) && (count > ncatture)) {
                    max = points;
                    bestCard = cards[i];
                    maxSameSeed = sameSuitCards;
                    ncatture = count;
                }
            }
        }
        return bestCard;
    }

    // Tries the selection strategies in order until one of them returns a card.
    public StateGameManager.Card chooseCard(StateGameManager.Player player, boolean onlyCaptureMode) {
        // The references are filled once and kept, so later calls keep using the instances present
        // at the first call.
        if (table == null) {
            table = StateGameManager.getInstance().getTable();
        }
        if (strategy == null) {
            strategy = DataMemory.getInstance();
        }
        if (game == null) {
            game = StateGameManager.getInstance();
        }
        if (settings == null) {
            settings = InstanceHolder.getInstance();
        }
        if (player == null || table == null) {
            return null;
        }
        StateGameManager.Card selectedCard = null;
        // The hand row is the turn number, plus one when a new deal has just been dealt.
        StateGameManager.Card[] cards = player.getRow((byte) (game.getGameState().getTurnNumber() + (game.getGameState().getCardsPerTurn() != 0 ? 1 : 0)));
        if (cards == null || cards.length != 3) {
            return null;
        }
        // Read once before any strategy runs and passed to the strategies that score resulting
        // totals.
        int total = table.getTotal();

        // Order: 0 matching total, 1 ace capture (only in onlyCaptureMode), 2 best card (skipped
        // while the setting is below 18), 3 most valuable, 4 best card, 5 lowest playable. The
        // loop ends at index 6.
        byte index = 0;
        do {
            switch (index) {
                case 0:
                    selectedCard = pickMatchingCard(cards);
                    break;
                case 1:
                    if (onlyCaptureMode) {
                        selectedCard = pickCaptureCard(cards, total);
                    }
                    break;
                case 2:
                    // Below 18 the case leaves selectedCard null, so the loop goes on to strategy
                    // 3.
                    if (game.getGameState().getInt("progressivo_carta") < 18) {
                        break;
                    }
                    selectedCard = pickBestCard(false, cards, total);
                    break;
                case 3:
                    selectedCard = pickMostValuable(cards);
                    break;
                case 4:
                    selectedCard = pickBestCard(false, cards, total);
                    break;
                default:
                    selectedCard = pickLowestCard(false, cards);
                    break;
            }
            index++;
        } while ((selectedCard == null) && (index != 6));
        // Reached only when no card passes isPlayable, since strategy 4 otherwise returns one;
        // null then means all three slots are empty.
        if (selectedCard == null) {
            selectedCard = pickLowestCard(true, cards);
        }
        return selectedCard;
    }


}
