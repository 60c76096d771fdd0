/*
 * Creates threads of two kinds, chosen by the kind byte: zero gives a PlayerThread, and any other
 * value gives a plain thread with a fixed name.
 */
package unnamed;

import java.util.concurrent.ThreadFactory;

public final class PlayerThreadFactory implements ThreadFactory {
    public final byte kind;

    public PlayerThreadFactory(byte kind) {
        super();
        this.kind = kind;
    }

    @Override
    public final Thread newThread(Runnable runnable) {
        if(this.kind != 0) {
            String tag = Constants.TAG;
            return new Thread(runnable, "ExoPlayer:AudioTrackReleaseThread");
        }

        return new PlayerThread(runnable);
    }
}
