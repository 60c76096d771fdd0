// Stand-in for the Google Mobile Ads executors (not served): the direct one runs a task at once.
package unnamed;

import java.util.concurrent.Executor;

public class AppExecutors {
    public static final Executor direct = Runnable::run;
}
