/*
 * Orders CardRecord entries by ascending getOrder, with null entries after all others and equal
 * orders comparing as equal; the raw compare casts both arguments to CardRecord.
 */
package unnamed;

import java.util.Comparator;

public class ItemComparator implements Comparator {

    public int compareItems(StateGameManager.CardRecord lhs, StateGameManager.CardRecord rhs) {
        if (lhs == null && rhs == null) {
            return 0;
        }
        if (lhs == null) {
            return 1;
        }
        if (rhs == null) {
            return -1;
        }
        int result = 0;
        if (lhs.getOrder() != rhs.getOrder()) {
            result = lhs.getOrder() > rhs.getOrder() ? 1 : -1;
        }
        return result;
    }

    @Override
    public int compare(Object lhs, Object rhs) {
        return compareItems((StateGameManager.CardRecord) lhs, (StateGameManager.CardRecord) rhs);
    }
}
