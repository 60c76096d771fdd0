/*
 * A message for a Track that can be sent once, through the HostBinding's message handler to the
 * playback thread. If the binding is released or its looper thread is no longer alive, it logs a
 * warning and marks itself processed instead, waking any thread waiting on this object.
 */
package unnamed;

import android.os.Looper;

public final class PlayerMessage {
    public final HostBinding handler;
    public final Looper looper;
    /**
     * Guards send so that each message goes out at most once.
     */
    public boolean sent;
    public final Track target;
    public byte type;
    public Object payload;

    public PlayerMessage(HostBinding hostBinding, Track track, Looper looper) {
        this.handler = hostBinding;
        this.target = track;
        this.looper = looper;
    }

    public final void send() {
        // The check comes before sent is set, so a second send fails before reaching the handler.
        StateChecks.checkState(!this.sent);
        this.sent = true;
        HostBinding hostBinding = this.handler;
        if (hostBinding.released || !hostBinding.playbackLooper.getThread().isAlive()) {
            LogUtil.warn("ExoPlayerImplInternal", "Ignoring messages sent after release.");
            markProcessed(false);
        } else {
            // The message carries this object as its obj field, for the handler to read the target
            // and payload from.
            hostBinding.messageHandler.obtainMessage(14, this).sendToTarget();
        }
    }

    /**
     * Synchronized because notifyAll needs this object's monitor; it wakes every thread waiting on
     * this message.
     */
    public final synchronized void markProcessed(boolean z) {
        notifyAll();
    }
}
