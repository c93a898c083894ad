/*
 * Filter strategy that returns a list unchanged and turns null into an immutable empty list.
 */
package unnamed;

import android.support.annotation.Keep;

import java.util.Collections;
import java.util.List;

@Keep
public final class NullSafeStringFilter implements FilterStrategy {
   @Override
   public final List<String> filter(List<String> list) {
      if(list != null) {
         return list;
      } else {
         return Collections.emptyList();
      }
   }
}
