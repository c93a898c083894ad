package unnamed;

import android.content.SharedPreferences;
import android.support.annotation.Keep;

import org.json.JSONObject;

@Keep
public abstract class Preference2<T> {
   private final int id;
   private final String key;
   private final T defaultValue;

   /**
    * Every preference registers itself here, so each factory call adds one registration.
    */
   Preference2(int id, String key, T defaultValue) {
      this.id = id;
      this.key = key;
      this.defaultValue = defaultValue;
      PreferenceRegistry.getInstance().register(this);
   }

   /**
    * Registered twice, by the constructor and then through registerString. The default is null.
    */
   public static Preference2<String> registerStringPreference(int id, String key) {
      Preference2<String> preference = createStringPreference(id, key, (String)null);
      PreferenceRegistry.getInstance().registerString(preference);
      return preference;
   }

   public static Preference2<Float> createFloatPreference(int id, String key, float defaultValue) {
      FloatPreference preference = new FloatPreference(id, key, Float.valueOf(defaultValue));
      return preference;
   }

   public static Preference2<Integer> createIntPreference(int id, String key, int defaultValue) {
      IntPreference preference = new IntPreference(id, key, Integer.valueOf(defaultValue));
      return preference;
   }

   public static Preference2<Long> createLongPreference(int id, String key, long defaultValue) {
      LongPreference preference = new LongPreference(id, key, Long.valueOf(defaultValue));
      return preference;
   }

   public static Preference2<Boolean> createBooleanPreference(int id, String key, Boolean defaultValue) {
      BooleanPreference preference = new BooleanPreference(id, key, defaultValue);
      return preference;
   }

   public static Preference2<String> createStringPreference(int id, String key, String defaultValue) {
      StringPreference preference = new StringPreference(id, key, defaultValue);
      return preference;
   }

   /**
    * Like registerStringPreference, but the second registration goes through registerStringOnce.
    */
   public static Preference2<String> registerStringPreferenceOnce(int id, String key) {
      Preference2<String> preference = createStringPreference(id, key, (String)null);
      PreferenceRegistry.getInstance().registerStringOnce(preference);
      return preference;
   }

   protected abstract T readFromPrefs(SharedPreferences preferences);

   protected abstract T readFromJson(JSONObject object);

   public final String getKey() {
      return this.key;
   }

   /**
    * Subclasses cast value to their own type, so a value of another type throws
    * ClassCastException.
    */
   public abstract void writeToEditor(SharedPreferences.Editor editor, T value);

   public final T getDefaultValue() {
      return this.defaultValue;
   }

   public final int getId() {
      return this.id;
   }
}
