/*
 * A SignalListener that ignores both data events and streamed responses.
 */
package unnamed;

public final class NoOpCallback implements SignalListener {
    @Override
    public final void onDataEvent(MotionData data) {
    }

    @Override
    public final void onMessage(StreamingResponse response) {
    }
}
