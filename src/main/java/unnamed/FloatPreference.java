/*
 * Reads and writes one float setting under its key, from SharedPreferences or a JSONObject, and
 * returns the stored default when the key is missing.
 */
package unnamed;

import android.content.SharedPreferences;

import org.json.JSONObject;

final class FloatPreference extends Preference {
   FloatPreference(int id, String key, Float defaultValue) {
      super(id, key, defaultValue);
   }

   @Override
   public final Object readFromPrefs(SharedPreferences preferences) {
      String key = this.getKey();
      Float defaultValue = (Float)this.getDefaultValue();
      return preferences.getFloat(key, defaultValue);
   }

   @Override
   public final Object readFromJson(JSONObject object) {
      String key = this.getKey();
      float defaultValue = (Float)this.getDefaultValue();
      // optDouble widens the default to double and the result is narrowed back to float, so the
      // default comes out unchanged.
      return (float)object.optDouble(key, defaultValue);
   }

   @Override
   public final void writeToEditor(SharedPreferences.Editor editor, Object value) {
      String key = this.getKey();
      Float number = (Float)value;
      editor.putFloat(key, number);
   }
}
