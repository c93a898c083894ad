/*
 * Estimates the physical screen diagonal in inches from the pixel counts and the dots per inch on
 * each axis, by Pythagoras. For example 1080 by 1920 pixels at 480 dpi on both axes give 2.25 and
 * 4 inches, so a diagonal of about 4.59. Zero density, a zero dpi or any thrown error yields 0.
 */
package unnamed;

import android.content.Context;
import android.util.DisplayMetrics;
import android.util.Log;

import it.dt.scopaa15.ui.CustomApplication;

public class ScreenSizeUtils {
    public static double getScreenDiagonal() {
        try {
            final Context ctx = CustomApplication.getAppContext();
            final DisplayMetrics metrics = ctx.getResources().getDisplayMetrics();
            int wr = metrics.widthPixels;
            int hr = metrics.heightPixels;
            if (metrics.density == 0.0f) {
                return 0;
            }
            float wi = wr;
            float hi = hr;
            float xdpi = metrics.xdpi;
            float ydpi = metrics.ydpi;
            if (xdpi != 0.0f && ydpi != 0.0f) {
                float width_inches = wi / xdpi;
                float height_inches = hi / ydpi;
                return Math.sqrt(width_inches * width_inches + height_inches * height_inches);
            }
        } catch (Throwable ex) {
            Log.e("Scopaa15", "Failed getDiagonal() to compute screen size", ex);
        }
        return 0;
    }
}
