/*
 * Integer preference that reads its value from SharedPreferences or from a JSON object and writes
 * it to an editor, always under Preference's key and falling back to the stored default.
 */
package unnamed;

import android.content.SharedPreferences;

import org.json.JSONObject;

final class IntPreference extends Preference {
   IntPreference(int id, String key, Integer defaultValue) {
      super(id, key, defaultValue);
   }

   @Override
   public final Object readFromPrefs(SharedPreferences preferences) {
      String key = this.getKey();
      // The default is unboxed for getInt, so it must be non-null.
      Integer defaultValue = (Integer)this.getDefaultValue();
      return preferences.getInt(key, defaultValue);
   }

   @Override
   public final Object readFromJson(JSONObject object) {
      String key = this.getKey();
      int defaultValue = (Integer)this.getDefaultValue();
      return object.optInt(key, defaultValue);
   }

   @Override
   public final void writeToEditor(SharedPreferences.Editor editor, Object value) {
      String key = this.getKey();
      Integer number = (Integer)value;
      editor.putInt(key, number);
   }
}
