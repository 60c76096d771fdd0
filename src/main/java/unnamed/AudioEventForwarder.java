/*
 * Forwards AudioTrack stream callbacks to a logger. Each callback reaches the logger through
 * host.owner, which must be an AudioOutput or the cast throws, queues one shared event instance
 * with -1 as its first argument, then flushes right away so the event does not wait in the queue.
 */
package unnamed;

import android.media.AudioTrack;

public final class AudioEventForwarder extends AudioTrack.StreamEventCallback {
    public final AudioTrackHost host;

    public AudioEventForwarder(AudioTrackHost host) {
        this.host = host;
    }

    /**
     * The int argument is not passed on; only the fact that data was requested is logged.
     */
    public final void onDataRequest(AudioTrack audioTrack, int i) {
        Logger2 logger = ((AudioOutput) host.owner).logger;
        logger.queue(-1, DataRequestEvent.instance);
        logger.flush();
    }

    public final void onPresentationEnded(AudioTrack audioTrack) {
        Logger2 logger = ((AudioOutput) host.owner).logger;
        logger.queue(-1, PresentationEndedEvent.instance);
        logger.flush();
    }

    public final void onTearDown(AudioTrack audioTrack) {
        Logger2 logger = ((AudioOutput) host.owner).logger;
        logger.queue(-1, TearDownEvent.instance);
        logger.flush();
    }
}
