/*
 * Long preference that reads its value from SharedPreferences or from a JSON object and writes it
 * to an editor, always under Preference's key and falling back to the stored default.
 */
package unnamed;

import android.content.SharedPreferences;

import org.json.JSONObject;

final class LongPreference extends Preference {
   LongPreference(int id, String key, Long defaultValue) {
      super(id, key, defaultValue);
   }

   @Override
   public final Object readFromPrefs(SharedPreferences preferences) {
      String key = this.getKey();
      // The default is unboxed for getLong, so it must be non-null.
      Long defaultValue = (Long)this.getDefaultValue();
      return preferences.getLong(key, defaultValue);
   }

   @Override
   public final Object readFromJson(JSONObject object) {
      String key = this.getKey();
      long defaultValue = (Long)this.getDefaultValue();
      return object.optLong(key, defaultValue);
   }

   @Override
   public final void writeToEditor(SharedPreferences.Editor editor, Object value) {
      String key = this.getKey();
      Long number = (Long)value;
      editor.putLong(key, number);
   }
}
