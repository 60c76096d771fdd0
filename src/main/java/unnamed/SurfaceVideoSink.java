/*
 * Adapts a surface renderer to the video sink interface without effects processing. Input frames
 * and stream changes are recorded in the frame scheduler's timestamp ring and in its keyed queues
 * of stream offsets and size changes, and render hands the playback position to the scheduler. The
 * renderer, scheduler, clock and frame rate estimator share timing state, so flush, stop and start
 * reset them together. Each handled frame also posts a task on the listener executor. Effects,
 * redraw and timestamp offsets are not supported and throw.
 */
package unnamed;

import android.view.Surface;

import java.util.ArrayDeque;
import java.util.List;
import java.util.concurrent.Executor;

public final class SurfaceVideoSink
        implements VideoSink {

    public final RendererConfig renderer;
    public final FrameScheduler frameScheduler;
    public final RateEstimator clock;

    /**
     * Frames passed to handleInputFrame, in arrival order; flush drops them all.
     */
    public final ArrayDeque<InputFrame> pendingInputs;

    public VideoFormat inputFormat;
    /**
     * Start time of the current input stream as last seen by onInputStreamChanged; it begins at
     * the unset marker, so the first real start time always counts as a change.
     */
    public long lastInputTimeUs;

    public FrameMetadataListener frameMetadataListener;
    public Executor listenerExecutor;

    public final SpeedEstimator frameRateEstimator;

    public SinkListener sinkListener;
    public Surface surface;


    public SurfaceVideoSink(RendererConfig surfaceRenderer, RateEstimator clock, ApiHelper runner) {
        this.renderer = surfaceRenderer;
        this.clock = clock;
        renderer.runner = runner;

        {
            // Built before the scheduler because the scheduler takes the estimator as an argument.
            frameRateEstimator = new SpeedEstimator(new RendererTask(this.renderer, (byte) 10));
        }
        frameScheduler = new FrameScheduler(new FeatureDao(this, (byte) 22), renderer, clock,
                frameRateEstimator);
        pendingInputs = new ArrayDeque<>();

        var format = new VideoFormat(new FormatBuilder());
        inputFormat = format;
        // The value -9223372036854775807 is used throughout as the "no time set" marker and is
        // checked before any arithmetic on timestamps.
        lastInputTimeUs = -9223372036854775807L;

        this.frameMetadataListener = FrameMetadataListener.NO_OP;
        listenerExecutor = SinkExecutors.DEFAULT;

        sinkListener = SinkListeners.NO_OP;
    }

    @Override
    public final boolean acceptsFormat(VideoFormat sourceFormat) {
        return true;
    }

    @Override
    public final void onInputStreamChanged(
            VideoFormat inputFormat,
            long inputSourceTimeUs,
            int inputSourceIndex,
            List futureEffects
    ) {
        // Effects are unsupported, so any non-empty effect list is rejected.
        Checks.checkArgument(futureEffects.isEmpty());

        int inputWidth = inputFormat.width;
        int inputHeight = inputFormat.height;
        VideoFormat oldFormat = this.inputFormat;
        // A new size is queued with a key just after the latest queued frame, so it applies from
        // the next frame on; with nothing queued since the last flush the key is 0. Example: a
        // latest input of 40000 gives the key 40001.
        if (inputWidth != oldFormat.width
                || inputHeight != oldFormat.height) {
            long frameRelease = frameScheduler.latestInputTimeUs;
            long timeStamp = frameRelease == -9223372036854775807L ? 0L : frameRelease + 1L;
            var sizeChanges = frameScheduler.videoSizeChanges;
            sizeChanges.add(timeStamp, new FrameSize(1.0F, inputWidth, inputHeight));
        }
        float inputFrameRate = inputFormat.frameRate;
        // Compared with the old format before the field is replaced below; a new nominal rate
        // restarts estimation by clearing both matchers, the candidate flag, the last frame time
        // and the count before refreshing.
        if (inputFrameRate != this.inputFormat.frameRate) {
            frameRateEstimator.formatFrameRate = inputFrameRate;
            frameRateEstimator.currentMatcher.reset();
            frameRateEstimator.candidateMatcher.reset();
            frameRateEstimator.candidateActive = false;
            frameRateEstimator.lastFrameTimeUs = -9223372036854775807L;
            frameRateEstimator.frameCount = 0;
            frameRateEstimator.refreshFrameRate();
        }

        this.inputFormat = inputFormat;

        // Only a start time that differs from the last one seen counts as a new stream.
        if (inputSourceTimeUs != lastInputTimeUs) {
            // With no frames waiting, the new offset takes effect at once; otherwise it is queued
            // with a key after the latest input, so frames already queued keep the old offset.
            if (frameScheduler.timestamps.size == 0) {
                frameScheduler.callback.onStreamChanged(inputSourceIndex);
                frameScheduler.outputStreamOffsetUs = inputSourceTimeUs;
            } else {
                long latestInput = frameScheduler.latestInputTimeUs;
                long timeStamp = latestInput == -9223372036854775807L ? -4611686018427387904L : latestInput + 1L;
                frameScheduler.streamOffsets.add(timeStamp, inputSourceTimeUs);
            }

            lastInputTimeUs = inputSourceTimeUs;
        }
    }

    @Override
    public final boolean handleInputFrame(long inputSourceTimeUs, InputFrame frame) {
        pendingInputs.add(frame);
        var scheduler = this.frameScheduler;
        var timestamps = scheduler.timestamps;
        int size = timestamps.size;
        long[] values = (long[]) timestamps.values;
        int length = values.length;
        // A full ring is grown in place before the new time is stored, so the write below never
        // overwrites a pending entry.
        if (size == length) {
            // Ring buffer is full: double its capacity.
            int capacity = length << 1;
            // Shifting left turns the capacity negative once doubling passes the int range, and
            // the frame is then refused.
            if (capacity < 0) {
                Logger3.reportOverflow();
                return false;
            }
            long[] grown = new long[capacity];
            int head = timestamps.head;
            int headPartLength = length - head;
            // Unrolls the ring so the oldest entry lands at index 0. Example: with length 4 and
            // head 2, entries 2..3 move to 0..1 and entries 0..1 move to 2..3, after which tail is
            // 3.
            System.arraycopy(values, head, grown, 0, headPartLength);
            System.arraycopy((long[]) timestamps.values, 0, grown, headPartLength, head);
            timestamps.head = 0;
            size = timestamps.size;
            timestamps.tail = size - 1;
            timestamps.values = grown;
            capacity--;
            // Masking with capacity minus one wraps indices correctly only while the capacity is a
            // power of two, which doubling preserves.
            timestamps.mask = capacity;
            values = grown;
        }
        // Advances tail with wrap-around, then stores the frame time there.
        values[timestamps.tail = (timestamps.tail + 1) & timestamps.mask] = inputSourceTimeUs;
        timestamps.size = size + 1;
        scheduler.latestInputTimeUs = inputSourceTimeUs;
        // New input clears any end-of-input mark, so isEnded turns false again.
        scheduler.finalTimeUs = -9223372036854775807L;

        listenerExecutor.execute(new SinkTask(this, (byte) 3));
        return true;
    }

    @Override
    public final void advanceFirstFrameState() {
        // Only moves the state from 0 to 1; higher states are left unchanged.
        if (renderer.firstFrameState == 0) {
            renderer.firstFrameState = 1;
        }
    }

    @Override
    public final void start() {
        clock.reset();
        renderer.start();
    }

    @Override
    public final void stop() {
        // Stopping clears the started flags on both the renderer and its release helper,
        // unregisters display callbacks, drops the surface frame rate and unsets every release
        // timing field, so the next start begins from a clean state.
        clock.reset();
        var r = renderer;
        r.started = false;
        var releaseHelper = r.releaseHelper;
        releaseHelper.started = false;
        var displayHelper = releaseHelper.displayHelper;
        if (displayHelper != null) {
            displayHelper.unregister();
        }
        releaseHelper.clearSurfaceFrameRate();
        r.lastReleaseTimeUs = -9223372036854775807L;
        r.lastFrameTimeUs = -9223372036854775807L;
        r.pendingReleaseTimeUs = -9223372036854775807L;
        r.joinDeadlineUs = -9223372036854775807L;
    }

    @Override
    public final boolean isInitialized() {
        return true;
    }

    @Override
    public final void onEnabled() {
    }

    @Override
    public final void redraw() {
        throw new UnsupportedOperationException();
    }


    @Override
    public final void flush(boolean resetPosition) {
        // A position reset also clears the renderer's timing and caps the first-frame state at 1,
        // which undoes any later progress.
        if (resetPosition) {
            var r = renderer;
            r.releaseHelper.onPositionReset();
            r.initialPositionUs = -9223372036854775807L;
            r.firstFrameState = Math.min(r.firstFrameState, 1);
            r.joining = false;
            r.lastReleaseTimeUs = -9223372036854775807L;
            r.lastFrameTimeUs = -9223372036854775807L;
            r.pendingReleaseTimeUs = -9223372036854775807L;
            r.joinDeadlineUs = -9223372036854775807L;
        }
        clock.reset();
        var fs = frameScheduler;
        var timestamps = fs.timestamps;
        // The ring is emptied only by resetting its indices; old values stay in the array but can
        // no longer be reached.
        timestamps.head = 0;
        timestamps.tail = -1;
        timestamps.size = 0;
        fs.latestInputTimeUs = -9223372036854775807L;
        fs.lastPresentationTimeUs = -9223372036854775807L;
        fs.finalTimeUs = -9223372036854775807L;
        var offsets = fs.streamOffsets;
        // Of the queued stream offsets only the newest survives, and it becomes the current offset
        // at once.
        if (offsets.size() > 0) {
            Checks.checkState(offsets.size() > 0);
            while (offsets.size() > 1) {
                offsets.pollFirst();
            }
            Object timestamp = offsets.pollFirst();
            // getClass() throws NullPointerException on a null entry.
            timestamp.getClass();
            fs.outputStreamOffsetUs = (Long) timestamp;
        }
        var sizeChanges = fs.videoSizeChanges;
        // Only the newest size change survives as well, and it is queued again at key 0 so it
        // applies from the first frame after the flush.
        if (sizeChanges.size() > 0) {
            Checks.checkState(sizeChanges.size() > 0);
            while (sizeChanges.size() > 1) {
                sizeChanges.pollFirst();
            }
            Object size = sizeChanges.pollFirst();
            size.getClass();
            sizeChanges.add(0L, (FrameSize) size);
        }
        pendingInputs.clear();
    }

    @Override
    public final void setVideoEffects(List effects) {
        throw new UnsupportedOperationException();
    }

    @Override
    public final void setFrameMetadataListener(VideoFrameMetadataListener listener) {
        this.frameMetadataListener = listener;
        // Later per-frame tasks posted by handleInputFrame run on this executor instead of the
        // default one.
        this.listenerExecutor = DirectExecutor.INSTANCE;
    }

    @Override
    public final void setPlaybackSpeed(float speed) {
        renderer.setSpeed(speed);
    }

    @Override
    public final void setVideoScalingMode(int videoScalingMode) {
        var releaseHelper = renderer.releaseHelper;
        // Skips the update when the mode is unchanged.
        if (releaseHelper.scalingMode == videoScalingMode) {
            return;
        }
        releaseHelper.scalingMode = videoScalingMode;
        releaseHelper.update(true);
    }

    @Override
    public final boolean isReady(boolean renderNextFrame) {
        return renderer.isReady(renderNextFrame);
    }

    @Override
    public final void signalEndOfInput() {
        var scheduler = frameScheduler;
        // Example: if end of input arrives right after a flush, both times become Long.MIN_VALUE,
        // so finalTimeUs differs from the unset marker and matches lastPresentationTimeUs, and
        // isEnded is true at once.
        if (scheduler.latestInputTimeUs == -9223372036854775807L) {
            // No input has been queued since the last flush.
            scheduler.latestInputTimeUs = Long.MIN_VALUE;
            scheduler.lastPresentationTimeUs = Long.MIN_VALUE;
        }
        scheduler.finalTimeUs = scheduler.latestInputTimeUs;

    }

    @Override
    public final boolean isEnded() {
        FrameScheduler scheduler = frameScheduler;
        // Ended once an end mark is set and the scheduler's last presented time has reached
        // exactly that value.
        return scheduler.finalTimeUs != -9223372036854775807L && scheduler.lastPresentationTimeUs == scheduler.finalTimeUs;
    }

    @Override
    public final void clearOutputSurface() {
        this.surface = null;
        renderer.setSurface(null);
    }

    @Override
    public final void setTimestampOffset(long timestampOffsetUs) {
        throw new UnsupportedOperationException();
    }

    @Override
    public final Surface getInputSurface() {
        Surface surface = this.surface;
        // Throws NullPointerException when no output surface has been set.
        surface.getClass();
        return surface;
    }

    @Override
    public final void setOutputSurface(Surface surface, SurfaceSize size) {
        this.surface = surface;
        renderer.setSurface(surface);
    }

    @Override
    public final void setListener(SinkListener listener) {
        this.sinkListener = listener;
    }

    @Override
    public final void render(long positionUs, long elapsedRealtimeUs) throws VideoSinkException {
        try {
            frameScheduler.render(positionUs, elapsedRealtimeUs);
        } catch (VideoFrameException e) {
            // Scheduler failures are rethrown with the current input format attached.
            throw new VideoSinkException(e, inputFormat);
        }
    }

    @Override
    public final void setRenderPendingFrame(boolean effectsReceivedPendingFrame) {
        // Only a null check on the renderer; the flag itself is ignored.
        renderer.getClass();
    }

}
