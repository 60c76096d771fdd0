/*
 * Drops one decoded video buffer: it releases the buffer at the stored index inside a trace
 * section, then calls renderer.dropFrames(0, 1).
 */
package unnamed;

import android.os.Trace;

public final class VideoBufferDropper {
    public final FrameBuffer buffer;
    public final int bufferIndex;
    public final VideoRenderer renderer;

    public VideoBufferDropper(VideoRenderer videoRenderer, FrameBuffer frameBuffer, int bufferIndex, long time) {
        this.buffer = frameBuffer;
        this.bufferIndex = bufferIndex;
        this.renderer = videoRenderer;
    }

    public final void dropBuffer() {
        Trace.beginSection("dropVideoBuffer");
        // The release happens inside the trace section, so the timing covers only the buffer
        // release.
        this.buffer.release(this.bufferIndex);
        Trace.endSection();
        this.renderer.dropFrames(0, 1);
    }
}
