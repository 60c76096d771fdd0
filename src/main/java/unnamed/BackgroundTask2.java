package unnamed;

import android.os.AsyncTask;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * A background task that can be told to drop its result: a newer task sets cancelled, and the
 * running one checks it between its stages. kind 3 runs on the pool, so searches run side by side.
 */
public abstract class BackgroundTask2 extends AsyncTask<Object, Object, Object> {
    public final byte kind;
    public final Object cancelled = new AtomicBoolean();

    public BackgroundTask2(byte kind) {
        this.kind = kind;
    }

    public final void start(Object[] params) {
        executeOnExecutor(kind == 3 ? AsyncTask.THREAD_POOL_EXECUTOR : AsyncTask.SERIAL_EXECUTOR, params);
    }
}
