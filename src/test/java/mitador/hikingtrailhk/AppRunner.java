package mitador.hikingtrailhk;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Looper;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Field;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.function.BooleanSupplier;

import server.TrailServer;
import unnamed.ApiHelper;
import unnamed.AppContext;

import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the app in a test as its users do: the launcher intent opens SplashScreenActivity, the
 * start-up chain runs on the app's own AsyncTasks (real background threads, as Robolectric's paused
 * looper mode runs them), and the activity it starts (HikingTrailMapActivity) comes up while the
 * splash screen pauses and goes. The trail server stand-in runs on localhost and ApiHelper.baseUrl
 * points at it.
 */
public final class AppRunner {
    public static final TrailServer server;

    static {
        try {
            server = TrailServer.start(0);
        } catch (java.io.IOException e) {
            throw new ExceptionInInitializerError(e);
        }
        // The property reaches ApiHelper when its class loads; the application of a test may have
        // loaded it already (before this class), so the setting is also handed to the loaded class.
        System.setProperty("hikingtrailhk.apiBaseUrl", server.url);
        ApiHelper.baseUrl = server.url;
    }

    /** The splash screen of the last start. */
    public static ActivityController<SplashScreenActivity> splash;
    /** The map screen of the last start. */
    public static ActivityController<HikingTrailMapActivity> map;

    private AppRunner() {
    }

    /** Starts the app from the launcher and returns the map screen it lands on. */
    public static HikingTrailMapActivity start() {
        launch();
        Intent next = awaitStartedActivity();
        if (next == null || !HikingTrailMapActivity.class.getName().equals(next.getComponent().getClassName())) {
            throw new AssertionError("the start-up chain opened no map screen: " + next);
        }
        // As the system does: the splash pauses, the map screen comes up, then the finished splash goes.
        splash.pause();
        map = Robolectric.buildActivity(HikingTrailMapActivity.class, next).setup();
        splash.stop();
        if (splash.get().isFinishing()) {
            splash.destroy();
        }
        idle();
        return map.get();
    }

    /**
     * Taps the launcher icon: the splash screen comes up and the start-up chain runs as far as it
     * goes without the next activity.
     */
    public static ActivityController<SplashScreenActivity> launch() {
        if (map != null && map.get().getApplication() != RuntimeEnvironment.getApplication()) {
            // The map screen of an earlier test went with that test's application.
            HikingTrailMapActivity.instance = null;
            map = null;
        }
        splash = Robolectric.buildActivity(SplashScreenActivity.class,
                new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)).setup();
        idle();
        return splash;
    }

    /** The user leaves the app with back: the map screen pauses, stops and is destroyed. */
    public static void close() {
        map.pause().stop().destroy();
        idle();
    }

    /**
     * A new process after the app was closed: MyApplication.onCreate builds a new AppContext from
     * the saved settings (SharedPreferences) and files.
     */
    public static AppContext restartProcess() {
        RuntimeEnvironment.getApplication().onCreate();
        return MyApplication.appContext;
    }

    /** Waits for the next activity the app starts (null if none within 20 s). */
    public static Intent awaitStartedActivity() {
        long end = System.currentTimeMillis() + 20000;
        while (System.currentTimeMillis() < end) {
            idle();
            Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            if (next != null) {
                return next;
            }
        }
        return null;
    }

    /**
     * Runs the main looper and waits for the AsyncTasks' threads until both have nothing left to do
     * (work posted back to the main thread runs too).
     */
    public static void idle() {
        ThreadPoolExecutor pool = (ThreadPoolExecutor) AsyncTask.THREAD_POOL_EXECUTOR;
        long end = System.currentTimeMillis() + 20000;
        int quiet = 0;
        while (quiet < 3 && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            if (pool.getActiveCount() == 0 && pool.getQueue().isEmpty() && serialIdle()
                    && shadowOf(Looper.getMainLooper()).isIdle()) {
                quiet++;
            } else {
                quiet = 0;
            }
            sleep();
        }
    }

    /**
     * AsyncTask.execute's serial executor has no task handed to the pool and not yet finished (a
     * task handed to a waiting pool thread counts as active only once that thread runs it).
     */
    private static boolean serialIdle() {
        try {
            Field active = AsyncTask.SERIAL_EXECUTOR.getClass().getDeclaredField("mActive");
            active.setAccessible(true);
            synchronized (AsyncTask.SERIAL_EXECUTOR) {
                return active.get(AsyncTask.SERIAL_EXECUTOR) == null;
            }
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** Waits up to 10 s for work on the app's own threads (new Thread(...)) to make the condition true. */
    public static boolean await(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                return false;
            }
            idle();
            sleep();
        }
        return true;
    }

    /** The dialog fragment shown under the tag, or null. */
    public static DialogFragment dialog(FragmentActivity activity, String tag) {
        DialogFragment fragment = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag(tag);
        return fragment != null && fragment.getDialog() != null && fragment.getDialog().isShowing() ? fragment : null;
    }

    private static void sleep() {
        try {
            Thread.sleep(5);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }
}
