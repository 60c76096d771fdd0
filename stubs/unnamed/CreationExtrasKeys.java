// Stand-in for the Google Mobile Ads future helper that logs a future's failure by name (not served): plain.
package unnamed;

import java.util.concurrent.Executor;

public final class CreationExtrasKeys {
    public static void addCallback(ListenableResult result, String name, Executor executor) {}
    public static int typeIndex(int a0) {
        return 0;
    }
}
