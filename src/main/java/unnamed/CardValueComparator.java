/*
 * Orders cards by descending rank, with null cards last and equal ranks comparing as equal;
 * CaptureFinder sorts each combination capture with it, highest rank first.
 */
package unnamed;

import java.util.Comparator;

public class CardValueComparator implements Comparator {

    public int compareByValueDesc(StateGameManager.Card c1, StateGameManager.Card c2) {
        int result = 0;
        if (c1 == null && c2 == null) {
            return 0;
        }
        if (c1 == null) {
            return 1;
        }
        if (c2 == null) {
            return -1;
        }
        // A higher rank returns -1 so it sorts earlier.
        if (c1.getRank() != c2.getRank()) {
            return c1.getRank() > c2.getRank() ? -1 : 1;
        }
        return result;
    }

    @Override
    public int compare(Object lhs, Object rhs) {
        return compareByValueDesc((StateGameManager.Card) lhs, (StateGameManager.Card) rhs);
    }
}
