/*
 * Reads a string setting from SharedPreferences or a JSONObject, falling back to the constructor's
 * default when the key is missing, and writes it back through an editor.
 */
package unnamed;

import android.content.SharedPreferences;

import org.json.JSONObject;

final class StringPreference extends Preference {
   StringPreference(int id, String key, String defaultValue) {
      super(id, key, defaultValue);
   }

   @Override
   public final Object readFromPrefs(SharedPreferences preferences) {
      String key = this.getKey();
      String defaultValue = (String)this.getDefaultValue();
      return preferences.getString(key, defaultValue);
   }

   @Override
   public final Object readFromJson(JSONObject object) {
      String key = this.getKey();
      String defaultValue = (String)this.getDefaultValue();
      // A JSON value that is present but not a string comes back as its text, not the default.
      return object.optString(key, defaultValue);
   }

   @Override
   public final void writeToEditor(SharedPreferences.Editor editor, Object value) {
      String key = this.getKey();
      // Any value that is not a String throws ClassCastException here.
      String text = (String)value;
      editor.putString(key, text);
   }
}
