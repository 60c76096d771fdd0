package unnamed;

import android.os.Handler;
import android.os.Looper;

import java.util.Timer;

/**
 * Tells whether the app is in the foreground. The map activity reports its resume at once and its
 * pause 500 ms late, so passing between activities does not count as leaving. Each time the app
 * comes back, every lifecycle listener is told on the main thread.
 */
public final class AppLifecycleTracker {
    public AppContext app;
    public boolean resumed;
    public Timer pauseTimer;
    public final Handler handler = new Handler(Looper.getMainLooper());
    public final ResumeRunnable resumeRunnable = new ResumeRunnable(this);
    /** ActionEvents: each runs its controller's resume work (see ApiHelper, type 9). */
    public final ListenerRegistry listeners = new ListenerRegistry((byte) 0);
    public final ApiHelper dispatcher = new ApiHelper((byte) 9);

    /** Called by the pause timer: the app has left the foreground if no resume came since. */
    public final synchronized void onPauseTimeout(Timer timer) {
        if (this.pauseTimer == timer) {
            this.pauseTimer = null;
            this.resumed = false;
            Logger2.log("onAppPause");
        }
    }
}
