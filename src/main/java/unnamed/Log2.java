/*
 * Static helpers that each take a message: some throw an IllegalArgumentException,
 * IllegalStateException or IndexOutOfBoundsException built from it, the rest write it to the
 * Android log under one tag at a fixed level, from assert down to verbose. None returns a value.
 */
package unnamed;

import android.util.Log;

import java.io.File;

/**
 * Message-only helpers. The report and log helpers write the message to the app's log and return;
 * the helpers named for a broken precondition throw.
 */
public class Log2 {
    /**
     * All lines go under Logger2's tag, so they appear with Logger2's own output.
     */
    public static final String TAG = Logger2.TAG;

    /**
     * The throwing helpers are declared void and never return normally, so the compiler still
     * treats the code after a call as reachable.
     */
    public static void illegalArgument(String message) {
        throw new IllegalArgumentException(message);
    }

    public static void invalidArgument(String message) {
        throw new IllegalArgumentException(message);
    }

    public static void illegalState(String message) {
        throw new IllegalStateException(message);
    }

    public static void unreachable() {
        throw new IllegalStateException("Unreachable");
    }

    public static void failUninitialized() {
        throw new IllegalStateException("Property has not been initialized");
    }

    public static void outOfBound(int index, String message) {
        // The index is appended with no separator: outOfBound(5, "Index: ") gives "Index: 5".
        throw new IndexOutOfBoundsException(message + index);
    }

    public static void fatal(String message) {
        // Logs at the assert level, which Android keeps for conditions that should never happen.
        Log.wtf(TAG, message);
    }

    public static void error(String message) {
        Log.e(TAG, message);
    }

    public static void error(String message, Object value) {
        // The value is appended directly; a null value prints as "null".
        Log.e(TAG, message + value);
    }

    /**
     * This helper and the next four log at error level, the same as error(String).
     */
    public static void logError(String message) {
        Log.e(TAG, message);
    }

    public static void fail(String message) {
        Log.e(TAG, message);
    }

    public static void reportError(String message) {
        Log.e(TAG, message);
    }

    public static void reportInvalidData(String message) {
        Log.e(TAG, message);
    }

    public static void reportMissingEntry(String message) {
        Log.e(TAG, message);
    }

    public static void reportArgument(String message) {
        Log.e(TAG, message);
    }

    public static void reportNull(String message) {
        Log.e(TAG, message);
    }

    public static void reportState(String message) {
        // This helper and the next seven log at warning level, not error.
        Log.w(TAG, message);
    }

    public static void report(String message) {
        Log.w(TAG, message);
    }

    public static void logWarning(String message) {
        Log.w(TAG, message);
    }

    public static void logNotice(String message) {
        Log.w(TAG, message);
    }

    public static void logInvalidArgument(String message) {
        Log.w(TAG, message);
    }

    public static void logInvalidState(String message) {
        Log.w(TAG, message);
    }

    public static void logInvalidPath(String message, File file) {
        // The file is appended through its toString, which is its path.
        Log.w(TAG, message + file);
    }

    public static void warn(String message) {
        Log.w(TAG, message);
    }

    public static void log(String message) {
        // This helper and the next log at info level; v logs at verbose, which release logs often
        // drop.
        Log.i(TAG, message);
    }

    public static void q(String message) {
        Log.i(TAG, message);
    }

    public static void v(String message) {
        Log.v(TAG, message);
    }
}
