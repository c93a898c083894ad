package it.dt.scopaa15;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import unnamed.PlayGamesServer;

import java.lang.reflect.Field;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

/**
 * The host's part of a start, as a device does it: the application from the manifest (built by
 * Robolectric), then the activity that the launcher intent names, run until the main looper is
 * idle. Shared by the start command and the tests.
 */
public final class AppHost {
    private AppHost() {
    }

    /** The app's singletons, emptied before each start: one test's game must not leak into the next. */
    private static final String[] SINGLETONS = {"unnamed.GameRestorer", "unnamed.StatisticsManager",
            "unnamed.LayoutSizes", "unnamed.AdsProviderManager", "unnamed.GoogleGameManager",
            "unnamed.BackgroundMusicManager", "unnamed.DataMemory", "unnamed.CaptureFinder",
            "unnamed.ScoreCalculator", "unnamed.RequestEncoder", "unnamed.CardPlayer", "unnamed.ScoreBonus",
            "unnamed.StateGameManager", "unnamed.StateGameManager$GameState", "unnamed.StateGameManager$Move",
            "unnamed.StateGameManager$Table", "it.dt.scopaa15.ui.MainActivity$BoardState",
            "it.dt.scopaa15.ui.fragment.BoardGameFragment$CardTable"};

    /** The controller of the activity that the last launch() started: a test stops it to leave the app. */
    public static ActivityController<? extends Activity> controller;

    public static FragmentActivity launch() throws Exception {
        newProcess();
        final Application app = RuntimeEnvironment.getApplication();
        final Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        final Class<? extends Activity> cls = Class.forName(launcher.getComponent().getClassName()).asSubclass(Activity.class);
        controller = Robolectric.buildActivity(cls, launcher).setup().windowFocusChanged(true);
        return (FragmentActivity) controller.get();
    }

    /** Empties the app's singletons and resets the Play Games stand-in, as a new process has them. */
    public static void newProcess() throws Exception {
        for (String name : SINGLETONS) {
            final Field instance = Class.forName(name).getDeclaredField("instance");
            instance.setAccessible(true);
            instance.set(null, null);
        }
        PlayGamesServer.reset();
    }

    /** Runs the main looper, background tasks and timers until the condition holds (10 s at most). */
    public static void waitUntil(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 1000 && !condition.getAsBoolean(); i++) {
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            Thread.sleep(10);
        }
        ShadowLooper.idleMainLooper();
    }

    /** The tag of the screen (MainActivity fragment) that shows, or -1. */
    public static int screen(FragmentActivity activity) {
        ShadowLooper.idleMainLooper();
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments())
            if (fragment.isVisible() && fragment.getTag() != null && fragment.getTag().matches("\\d+"))
                return Integer.parseInt(fragment.getTag());
        return -1;
    }

    public static void waitForScreen(FragmentActivity activity, int tag) throws InterruptedException {
        waitUntil(() -> screen(activity) == tag);
    }
}
