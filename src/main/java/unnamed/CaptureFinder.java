/*
 * Finds which table cards a played card can take, where the played rank plus the taken ranks must
 * total 15. findCaptures tries three tiers in turn and stops at the first that yields anything:
 * the whole table at once, then single cards that pair with the played card, then every table
 * subset of two or more cards. The instance keeps the one table reference given when it was first
 * created, and combinations and pairs are static helpers that build the subsets for the last tier.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class CaptureFinder {
    private static CaptureFinder instance = null;
    private StateGameManager.Table table;
    private CardValueComparator comparator;

    private CaptureFinder(StateGameManager.Table ctable) {
        this.table = ctable;
        this.comparator = new CardValueComparator();
    }

    /**
     * Creates the instance on the first call only; later calls return it and ignore their table
     * argument.
     */
    public static synchronized CaptureFinder getInstance(StateGameManager.Table table) {
        if (instance == null) {
            instance = new CaptureFinder(table);
        }
        return instance;
    }

    // All combinations of n cards taken from values.
    public static List<List<StateGameManager.Card>> combinations(int n, List<StateGameManager.Card> values) {
        // Fixes values[select-1], recurses for n-1 cards over the tail after it, appends the fixed
        // card to each result, then moves select right. The loop stops once the tail just used is
        // shorter than n, because the next tail could not hold n-1 cards. Example with four cards
        // and n=3: select 1 gives 3 triples from a tail of 3, select 2 gives 1 from a tail of 2, 4
        // in all. Callers here pass n of 2 or more.
        int i, select = 1;
        List<List<StateGameManager.Card>> list = new ArrayList<List<StateGameManager.Card>>();
        if (n == 2) {
            list = pairs(values);
        } else {
            List<StateGameManager.Card> subValues;
            do {
                subValues = new ArrayList<StateGameManager.Card>();
                for (i = select; i < values.size(); i++) {
                    subValues.add(values.get(i));
                }
                List<List<StateGameManager.Card>> newlist = combinations(n - 1, subValues);
                for (i = 0; i < newlist.size(); i++) {
                    newlist.get(i).add(values.get(select - 1));
                    list.add(newlist.get(i));
                }
                select++;
            }
            while (subValues.size() >= n);
        }
        return list;
    }

    /**
     * Builds each unordered pair with i before j; fewer than two cards give an empty list.
     */
    private static List<List<StateGameManager.Card>> pairs(List<StateGameManager.Card> values) {
        List<List<StateGameManager.Card>> pairs = new ArrayList<List<StateGameManager.Card>>();
        for (byte i = 0; i < values.size() - 1; i++) {
            for (byte j = (byte) (i + 1); j < values.size(); j++) {
                List<StateGameManager.Card> possiblePair = new ArrayList<StateGameManager.Card>();
                possiblePair.add(values.get(i));
                possiblePair.add(values.get(j));
                pairs.add(possiblePair);
            }
        }
        return pairs;
    }

    /**
     * Example: table total 9 and a played 6 take every table card as one capture; any other sum
     * gives an empty list.
     */
    private List<StateGameManager.Card> directCaptures(StateGameManager.Card card) {
        List<StateGameManager.Card> cards = new ArrayList<StateGameManager.Card>();
        if (card.getRank() + table.getTotal() == 15) {
            for (byte index = 0; index < table.getCards().size(); index++) {
                cards.add(table.getCards().get(index));
            }
        }
        return cards;
    }

    /**
     * A match whose points are at least the best seen so far goes to the front, any other to the
     * back, so the front holds the highest-points match. Example: matches worth 2, 5, 1 give [5,
     * 2, 1].
     */
    private List<StateGameManager.Card> singleCaptures(StateGameManager.Card card) {
        List<StateGameManager.Card> captures = new ArrayList<>();
        byte cardsCount = table.size();
        int bestScore = 0;
        for (byte i = 0; i < cardsCount; i++) {
            StateGameManager.Card item = table.getCard(i);
            if ((card.getRank() + item.getRank()) == 15) {
                if (bestScore > item.getPoints()) {
                    captures.add(item);
                } else {
                    bestScore = item.getPoints();
                    captures.add(0, item);
                }
            }
        }
        return captures;
    }

    /**
     * An empty table gives an empty list. Each single match becomes its own one-card capture in
     * singleCaptures order.
     */
    public List<List<StateGameManager.Card>> findCaptures(StateGameManager.Card card) {
        List<List<StateGameManager.Card>> captures = new ArrayList<>();

        if (table.size() > 0) {
            List<StateGameManager.Card> values;
            values = directCaptures(card);
            if (values.size() > 0) {
                captures.add(values);
            }

            if (captures.size() == 0) {
                values = singleCaptures(card);
                for (byte i = 0; i < values.size(); i++) {
                    List<StateGameManager.Card> subValues = new ArrayList<>();
                    subValues.add(values.get(i));
                    captures.add(subValues);
                }
            }

            if (captures.size() == 0) {
                captures = findCombinationCaptures(card);
            }
        }

        return captures;
    }

    /**
     * Keeps every subset whose ranks plus the played rank make 15, smaller subsets first, each
     * sorted in place highest rank first. Example: a played 4 with table 3, 8, 5 keeps only [8,
     * 3].
     */
    List<List<StateGameManager.Card>> findCombinationCaptures(StateGameManager.Card card) {
        List<List<StateGameManager.Card>> currentCombination = new ArrayList<List<StateGameManager.Card>>();
        List<List<StateGameManager.Card>> captures = new ArrayList<List<StateGameManager.Card>>();
        List<StateGameManager.Card> values = new ArrayList<StateGameManager.Card>();
        byte cardsCount = table.size();
        for (byte i = 0; i < cardsCount; i++) {
            values.add(table.getCard(i));
        }
        for (byte k = 2; k <= values.size(); k++) {
            currentCombination = combinations(k, values);
            for (int i = 0; i < currentCombination.size(); i++) {
                List<StateGameManager.Card> list = currentCombination.get(i);
                int sum = 0;
                for (byte j = 0; j < list.size(); j++) {
                    sum += list.get(j).getRank();
                }
                if (sum + card.getRank() == 15) {
                    Collections.sort(list, comparator);
                    captures.add(list);
                }
            }
        }
        return captures;
    }
}
