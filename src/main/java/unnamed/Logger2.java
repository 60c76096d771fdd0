package unnamed;

import android.util.Log;

/**
 * The app's log: a message, with the exception that caused it where there is one.
 */
public class Logger2 {
    public static final String TAG = "HikingTrail";

    public static void e(String message, Throwable throwable) {
        Log.e(TAG, message, throwable);
    }

    public static void error(String message, Throwable throwable) {
        Log.e(TAG, message, throwable);
    }

    public static void warn(String message) {
        Log.w(TAG, message);
    }

    public static void log(String message) {
        Log.i(TAG, message);
    }

    public static void debug(String message) {
        Log.d(TAG, message);
    }
}
