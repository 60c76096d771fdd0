/*
 * Callback interface that receives playback events with a TimeSource, plus surface events.
 */
package unnamed;

public interface EventListener3 {
    void onPlaybackEvent(TimeSource timeSource);

    void onSurfaceEvent(SurfaceEvent surfaceEvent);
}
