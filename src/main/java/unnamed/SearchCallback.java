package unnamed;

import java.util.ArrayList;

/**
 * Receives the outcome of a background search on the main thread.
 */
public abstract class SearchCallback {
    public abstract void onSuccess(ArrayList results);

    public abstract void onFailure(Throwable error);

    public static void logError(String message, Throwable error) {
        Logger2.error(message, error);
    }
}
