/*
 * Orders cards by ascending rank, equal ranks comparing as equal; the raw compare casts both
 * arguments to StateGameManager.Card and does not handle null.
 */
package unnamed;

import java.util.Comparator;

public class CardPowerComparator implements Comparator {
    public int compareByPower(StateGameManager.Card lhs, StateGameManager.Card rhs) {
        if (lhs.getRank() == rhs.getRank()) {
            return 0;
        }
        if (lhs.getRank() > rhs.getRank()) {
            return 1;
        }
        return -1;
    }

    @Override
    public int compare(Object lhs, Object rhs) {
        return compareByPower((StateGameManager.Card) lhs, (StateGameManager.Card) rhs);
    }
}
