/*
 * List factory that ignores its argument and always returns an immutable one-element list holding
 * Games.primaryEntry.
 */
package unnamed;

import com.google.android.gms.games.Games;

import java.util.Collections;
import java.util.List;

final class PrimaryListFactory extends Games.ListFactory {
   @Override
   public final List toList(Object value) {
      return Collections.singletonList(Games.primaryEntry);
   }
}
