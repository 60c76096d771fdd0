/*
 * A video controller that holds only a listener. Every playback command or query throws
 * RemoteException. setVideoController and getCallback write and read the listener under a private
 * lock. Callers must treat any control call on this object as a failed remote call.
 */
package unnamed;

import android.os.RemoteException;

public final class StubVideoController extends VideoControllerBase {
    public final Object lock = new Object();
    /**
     * Volatile and also guarded by lock, so every read sees the latest listener, whichever thread
     * set it.
     */
    public volatile VideoEventListener callback;

    @Override
    public final void setVideoController(VideoEventListener videoEventListener) {
        synchronized (this.lock) {
            this.callback = videoEventListener;
        }
    }

    @Override
    public final void play() throws RemoteException {
        // The exception has no message, so it says nothing about which call failed.
        throw new RemoteException();
    }

    @Override
    public final void pause() throws RemoteException {
        throw new RemoteException();
    }

    @Override
    public final void stop() throws RemoteException {
        throw new RemoteException();
    }

    @Override
    public final boolean isPlaying() throws RemoteException {
        throw new RemoteException();
    }

    @Override
    public final int getPlaybackState() throws RemoteException {
        throw new RemoteException();
    }

    @Override
    public final boolean isMuted() throws RemoteException {
        throw new RemoteException();
    }

    @Override
    public final void setMuted(boolean muted) throws RemoteException {
        throw new RemoteException();
    }

    @Override
    public final float getVolume() throws RemoteException {
        throw new RemoteException();
    }

    @Override
    public final float getAspectRatio() throws RemoteException {
        throw new RemoteException();
    }

    @Override
    public final float getCurrentTime() throws RemoteException {
        throw new RemoteException();
    }

    @Override
    public final boolean isReady() throws RemoteException {
        throw new RemoteException();
    }

    @Override
    public final VideoEventListener getCallback() {
        VideoEventListener videoEventListener;
        synchronized (this.lock) {
            // The listener is copied inside the lock and returned after the lock is released.
            videoEventListener = this.callback;
        }
        return videoEventListener;
    }
}
