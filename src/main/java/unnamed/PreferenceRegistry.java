package unnamed;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps every Preference made, and apart from those the string preferences registered again.
 */
final class PreferenceRegistry {
   private static PreferenceRegistry instance;
   private final List<Preference<?>> preferences = new ArrayList<>();
   private final List<Preference<String>> stringPreferences = new ArrayList<>();

   private PreferenceRegistry() {
   }

   static synchronized PreferenceRegistry getInstance() {
      if(instance == null) {
         instance = new PreferenceRegistry();
      }
      return instance;
   }

   void register(Preference<?> preference) {
      this.preferences.add(preference);
   }

   void registerString(Preference<String> preference) {
      this.stringPreferences.add(preference);
   }

   /**
    * Adds preference only if it is not already among the string preferences.
    */
   void registerStringOnce(Preference<String> preference) {
      if(!this.stringPreferences.contains(preference)) {
         this.stringPreferences.add(preference);
      }
   }
}
