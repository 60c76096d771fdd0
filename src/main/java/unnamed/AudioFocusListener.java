/*
 * Turns Android audio-focus callbacks into focus-state changes on the shared AudioFocusManager.
 * When the manager's listener is set, it also posts message 33 to that listener's handler, with
 * arg1 reporting the outcome. Loss with ducking only changes the state. Transient loss posts 0 and
 * gain posts 1. Permanent loss posts -1, then abandons focus before setting the state.
 */
package unnamed;

import android.media.AudioManager;
import android.os.Handler;

public final class AudioFocusListener implements AudioManager.OnAudioFocusChangeListener {
    public final AudioFocusManager manager;

    public AudioFocusListener(AudioFocusManager audioFocusManager) {
        this.manager = audioFocusManager;
    }

    @Override
    public final void onAudioFocusChange(int i) {
        AudioFocusManager audioFocusManager = this.manager;
        audioFocusManager.getClass();
        // -3 is transient loss where ducking is allowed and -2 is plain transient loss; they share
        // this branch, but only -2 notifies the listener.
        if (i == -3 || i == -2) {
            if (i != -2) {
                audioFocusManager.setFocusState(4);
                return;
            }
            HostBinding hostBinding = audioFocusManager.listener;
            if (hostBinding != null) {
                Handler handler = hostBinding.handlerWrapper.handler;
                PooledMessage pooledMessage = MessageDispatcher.obtainPooled();
                pooledMessage.message = handler.obtainMessage(33, 0, 0);
                pooledMessage.send();
            }
            audioFocusManager.setFocusState(3);
        } else if (i != -1) {
            if (i != 1) {
                // Pre-sizes the builder, since 27 is the length of the fixed prefix: code 5 gives
                // capacity 28. Unknown codes leave the focus state unchanged.
                int length = String.valueOf(i).length();
                StringBuilders.appendAndLog(new StringBuilder(length + 27), "Unknown focus change type: ", i, "AudioFocusManager");
                return;
            }
            audioFocusManager.setFocusState(2);
            HostBinding hostBinding2 = audioFocusManager.listener;
            if (hostBinding2 != null) {
                Handler handler2 = hostBinding2.handlerWrapper.handler;
                PooledMessage pooledMessage2 = MessageDispatcher.obtainPooled();
                pooledMessage2.message = handler2.obtainMessage(33, 1, 0);
                pooledMessage2.send();
            }
        } else {
            HostBinding hostBinding3 = audioFocusManager.listener;
            if (hostBinding3 != null) {
                Handler handler3 = hostBinding3.handlerWrapper.handler;
                PooledMessage pooledMessage3 = MessageDispatcher.obtainPooled();
                pooledMessage3.message = handler3.obtainMessage(33, -1, 0);
                pooledMessage3.send();
            }
            // Focus is abandoned only after the listener's handler has been sent the -1 message,
            // and before state 1 is recorded.
            audioFocusManager.abandonFocus();
            audioFocusManager.setFocusState(1);
        }
    }
}
