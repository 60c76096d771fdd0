// Stand-ins for the media3 internals (not served) that SolarTimeCalculator's video-frame branch names: the frame task,
// the runnable that runs it (FrameRunnable, kind 3) and the main-thread handler it is posted to. Plain: only the members
// called.
package unnamed;

import android.os.Handler;
import android.os.Looper;

class FrameTask {
}

final class FrameRunnable implements Runnable {
    FrameRunnable(FrameTask task, byte kind) {
    }

    @Override
    public void run() {
    }
}

final class MainHandlerHolder {
    static final Handler handler = new Handler(Looper.getMainLooper());
}
