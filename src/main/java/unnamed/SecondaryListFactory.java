package unnamed;

import java.util.Collections;
import java.util.List;

final class SecondaryListFactory extends ListFactoryHost.ListFactory {
   @Override
   public final List toList(Object value) {
      // Ignores value and always returns an immutable one-element list of secondaryEntry.
      return Collections.singletonList(ListFactoryHost.secondaryEntry);
   }
}
