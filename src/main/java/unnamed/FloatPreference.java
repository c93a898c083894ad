package unnamed;

import android.content.SharedPreferences;

import org.json.JSONObject;

final class FloatPreference extends Preference2 {
   FloatPreference(int id, String key, Float defaultValue) {
      super(id, key, defaultValue);
   }

   @Override
   public final Object readFromPrefs(SharedPreferences preferences) {
      String key = this.getKey();
      Float defaultValue = (Float)this.getDefaultValue();
      return Float.valueOf(preferences.getFloat(key, defaultValue.floatValue()));
   }

   @Override
   public final Object readFromJson(JSONObject object) {
      String key = this.getKey();
      float defaultValue = ((Float)this.getDefaultValue()).floatValue();
      return Float.valueOf((float)object.optDouble(key, defaultValue));
   }

   @Override
   public final void writeToEditor(SharedPreferences.Editor editor, Object value) {
      String key = this.getKey();
      Float number = (Float)value;
      editor.putFloat(key, number.floatValue());
   }
}
