/*
 * Orders cards by ascending capture order, with null cards after all others and equal capture
 * orders comparing as equal. The raw compare casts both arguments to StateGameManager.Card, so any
 * other type fails the cast.
 */
package unnamed;

import java.util.Comparator;

public class CardScoreComparator implements Comparator {
    public int compareByScore(StateGameManager.Card c1, StateGameManager.Card c2) {
        if (c1 == null && c2 == null) {
            return 0;
        }
        if (c1 == null) {
            return 1;
        }
        if (c2 == null) {
            return -1;
        }
        int result = 0;
        if (c1.getCaptureOrder() != c2.getCaptureOrder()) {
            result = c1.getCaptureOrder() > c2.getCaptureOrder() ? 1 : -1;
        }

        return result;
    }

    @Override
    public int compare(Object lhs, Object rhs) {
        return compareByScore((StateGameManager.Card) lhs, (StateGameManager.Card) rhs);
    }
}
