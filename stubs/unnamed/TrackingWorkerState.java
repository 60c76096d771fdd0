// Stand-in for work's ConstraintTrackingWorker as DispatchRunnable's older copy of its set-up runnable reads it
// (the served Kotlin class keeps this state private): plain, only the members it uses.
package unnamed;

import android.content.Context;

import java.util.UUID;
import java.util.concurrent.Executor;

public abstract class TrackingWorkerState {
    public static final String r = "ConstraintTrkngWrkr";
    public final Object n = new Object();
    public volatile boolean o;
    public WorkFuture p;
    public DelegateWorker q;
    public Object m;

    public abstract InputData getInputData();

    public abstract WorkerFactory getWorkerFactory();

    public abstract Context getApplicationContext();

    public abstract Object getTaskExecutor();

    public abstract UUID getId();

    public abstract Executor getBackgroundExecutor();

    public interface InputData {
        String b(String key);
    }

    public interface WorkerFactory {
        DelegateWorker a(Context context, String className, Object parameters);
    }

    public interface DelegateWorker {
        ListenableResult startWork();
    }
}
