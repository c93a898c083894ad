/*
 * Describes one stored setting by id, key and default value; subclasses supply how the value is
 * read from SharedPreferences or a JSONObject and how it is written to an editor. Each instance
 * adds itself to the PreferenceRegistry singleton while it is built, and the two string
 * registration methods also list the setting among the registry's string preferences.
 */
package unnamed;

import android.content.SharedPreferences;
import android.support.annotation.Keep;

import org.json.JSONObject;

@Keep
public abstract class Preference<T> {
   private final int id;
   private final String key;
   private final T defaultValue;

   Preference(int id, String key, T defaultValue) {
      this.id = id;
      this.key = key;
      this.defaultValue = defaultValue;
      // This runs before any subclass constructor body, so the registry holds the instance before
      // the subclass has finished building it.
      PreferenceRegistry.getInstance().register(this);
   }

   public static Preference<String> registerStringPreference(int id, String key) {
      Preference<String> preference = createStringPreference(id, key, null);
      PreferenceRegistry.getInstance().registerString(preference);
      return preference;
   }

   public static Preference<Float> createFloatPreference(int id, String key, float defaultValue) {
      return new FloatPreference(id, key, defaultValue);
   }

   public static Preference<Integer> createIntPreference(int id, String key, int defaultValue) {
      return new IntPreference(id, key, defaultValue);
   }

   public static Preference<Long> createLongPreference(int id, String key, long defaultValue) {
      return new LongPreference(id, key, defaultValue);
   }

   public static Preference<Boolean> createBooleanPreference(int id, String key, Boolean defaultValue) {
      return new BooleanPreference(id, key, defaultValue);
   }

   public static Preference<String> createStringPreference(int id, String key, String defaultValue) {
      return new StringPreference(id, key, defaultValue);
   }

   /**
    * Unlike registerStringPreference, this adds to the string list only when no equal entry is
    * already there; the constructor still adds it to the general list.
    */
   public static Preference<String> registerStringPreferenceOnce(int id, String key) {
      Preference<String> preference = createStringPreference(id, key, null);
      PreferenceRegistry.getInstance().registerStringOnce(preference);
      return preference;
   }

   protected abstract T readFromPrefs(SharedPreferences preferences);

   protected abstract T readFromJson(JSONObject object);

   public final String getKey() {
      return this.key;
   }

   public abstract void writeToEditor(SharedPreferences.Editor editor, T value);

   public final T getDefaultValue() {
      return this.defaultValue;
   }

   public final int getId() {
      return this.id;
   }
}
