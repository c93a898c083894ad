package unnamed;

import android.content.SharedPreferences;

import org.json.JSONObject;

final class IntPreference extends Preference2 {
   IntPreference(int id, String key, Integer defaultValue) {
      super(id, key, defaultValue);
   }

   @Override
   public final Object readFromPrefs(SharedPreferences preferences) {
      String key = this.getKey();
      Integer defaultValue = (Integer)this.getDefaultValue();
      return Integer.valueOf(preferences.getInt(key, defaultValue.intValue()));
   }

   @Override
   public final Object readFromJson(JSONObject object) {
      String key = this.getKey();
      int defaultValue = ((Integer)this.getDefaultValue()).intValue();
      return Integer.valueOf(object.optInt(key, defaultValue));
   }

   @Override
   public final void writeToEditor(SharedPreferences.Editor editor, Object value) {
      String key = this.getKey();
      Integer number = (Integer)value;
      editor.putInt(key, number.intValue());
   }
}
