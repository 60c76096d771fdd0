// Stand-in for the Google Mobile Ads shared executors (not served): a background pool and a direct executor.
package unnamed;

import androidx.concurrent.futures.ResolvableFuture;

import com.google.common.util.concurrent.ListenableFuture;

import java.util.concurrent.Callable;
import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class SharedExecutors {
    public static final AdExecutor BACKGROUND = new AdExecutor() {
        private final ExecutorService pool = Executors.newCachedThreadPool();

        @Override
        public void execute(Runnable task) {
            pool.execute(task);
        }

        @Override
        public ListenableFuture submit(Callable task) {
            ResolvableFuture future = ResolvableFuture.create();
            pool.execute(() -> {
                try {
                    future.set(task.call());
                } catch (Throwable t) {
                    future.setException(t);
                }
            });
            return future;
        }
    };
    public static final Executor DIRECT = Runnable::run;
}
