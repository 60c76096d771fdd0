// Stand-in for the Google Mobile Ads listening executor service (Guava's ListeningExecutorService; not served): it runs tasks on a background thread.
package unnamed;

import com.google.common.util.concurrent.ListenableFuture;

import java.util.concurrent.Callable;
import java.util.concurrent.Executor;

public interface AdExecutor extends Executor {
    ListenableFuture submit(Callable task);
}
