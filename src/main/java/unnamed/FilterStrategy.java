/*
 * Declares a single operation mapping one string list to another.
 */
package unnamed;

import java.util.List;

public interface FilterStrategy {
   List<String> filter(List<String> list);
}
