/*
 * Passes audio focus changes from the platform on to a looper thread. Each change is wrapped with
 * this dispatcher and the focus change value into a ServiceHandler task. The task runs at once
 * when the caller is already on the looper's thread, is posted when it is not, and is dropped when
 * that thread has ended.
 */
package unnamed;

import android.media.AudioManager;
import android.os.Handler;
import android.os.Looper;

/**
 * Forwards audio focus changes to the thread of its handler.
 */
public final class AudioFocusDispatcher implements AudioManager.OnAudioFocusChangeListener {
    public final AudioFocusListener focusCallback;
    public final Handler handler;

    public AudioFocusDispatcher(AudioFocusListener focusCallback,
                                Handler handler) {
        this.focusCallback = focusCallback;
        Looper looper = handler.getLooper();
        String description = DeviceInfo.DESCRIPTION;
        // The stored handler is a new Handler on the same looper as the one passed in, so posted
        // tasks run on that looper's thread. The null callback means no Handler.Callback is
        // installed.
        this.handler = new Handler(looper, null);
    }

    @Override
    public final void onAudioFocusChange(int focusChange) {
        ServiceHandler task = new ServiceHandler(this, focusChange, (byte) 5);
        String description = DeviceInfo.DESCRIPTION;
        Looper looper = handler.getLooper();
        // A looper whose thread has ended would never run a posted task, so the focus change is
        // dropped.
        if (!looper.getThread().isAlive()) {
            return;
        }
        // Run directly when already on the handler's thread.
        if (looper == Looper.myLooper()) {
            task.run();
            return;
        }
        handler.post(task);
    }
}
