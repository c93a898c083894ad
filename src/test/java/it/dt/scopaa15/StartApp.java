/*
 * Launches the app, waits until a screen tag shows, and draws the window and any showing dialog
 * into one PNG in target/screens, then prints the screen's tag, its fragment class and any
 * dialog's class.
 */
package it.dt.scopaa15;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.support.v4.app.FragmentActivity;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;

/**
 * The start command (see README): starts the app from its launcher intent, lets the splash finish,
 * saves a picture of the window, with the dialog that shows over it, to target/screens/ and
 * prints which screen shows.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {
    @Test
    public void start() throws Exception {
        final FragmentActivity activity = AppHost.launch();
        AppHost.waitUntil(() -> AppHost.screen(activity) > 0);
        final View window = activity.getWindow().getDecorView();
        final Bitmap picture = Bitmap.createBitmap(window.getWidth(), window.getHeight(), Bitmap.Config.ARGB_8888);
        final Canvas canvas = new Canvas(picture);
        window.draw(canvas);
        final Dialog dialog = ShadowDialog.getLatestDialog();
        final boolean dialogShown = dialog != null && dialog.isShowing();
        // The dialog has its own window, so it is drawn separately, centred over the activity's
        // picture.
        if (dialogShown) {
            final View dialogView = dialog.getWindow().getDecorView();
            canvas.translate((window.getWidth() - dialogView.getWidth()) / 2f, (window.getHeight() - dialogView.getHeight()) / 2f);
            dialogView.draw(canvas);
        }
        final File file = new File("target/screens/start.png");
        // Creates target/screens if it is missing; the stream below would fail without it.
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        final int tag = AppHost.screen(activity);
        // The tag string is also the fragment's tag in the manager, which gives its class name.
        System.out.println("Screen shown: tag " + tag + " ("
                + activity.getSupportFragmentManager().findFragmentByTag(String.valueOf(tag)).getClass().getSimpleName() + ")"
                + (dialogShown ? ", dialog over it: " + dialog.getClass().getSimpleName() : "") + "; picture: " + file.getPath());
    }
}
