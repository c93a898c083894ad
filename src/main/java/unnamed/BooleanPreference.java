/*
 * Boolean preference that reads its value from SharedPreferences or from a JSON object and writes
 * it to an editor, always under the key from Preference and falling back to the stored default.
 */
package unnamed;

import android.content.SharedPreferences;

import org.json.JSONObject;

final class BooleanPreference extends Preference {
   BooleanPreference(int id, String key, Boolean defaultValue) {
      super(id, key, defaultValue);
   }

   @Override
   public final Object readFromPrefs(SharedPreferences preferences) {
      String key = this.getKey();
      // The default is unboxed when passed to getBoolean, so a Boolean preference must be built
      // with a non-null default.
      Boolean defaultValue = (Boolean)this.getDefaultValue();
      return preferences.getBoolean(key, defaultValue);
   }

   @Override
   public final Object readFromJson(JSONObject object) {
      String key = this.getKey();
      boolean defaultValue = (Boolean)this.getDefaultValue();
      return object.optBoolean(key, defaultValue);
   }

   @Override
   public final void writeToEditor(SharedPreferences.Editor editor, Object value) {
      String key = this.getKey();
      Boolean flag = (Boolean)value;
      editor.putBoolean(key, flag);
   }
}
