/*
 * Decides whether loading should continue and when playback may start, based on the buffered
 * duration it is given and how full the allocator is. Track selection adds up a fixed size for
 * each selected track type in currentAllocated and passes the total to the allocator as its
 * target. Prepare, stop and release clear that sum and the buffering flag; stop and release also
 * set the target to zero. shouldContinueLoading keeps isBuffering from one call to the next, so
 * each answer depends on the earlier ones.
 */
package unnamed;

public final class BufferingLoadController implements BufferPolicy {

  public final CodedReader allocator;

  public long minBufferUs;
  public long maxBufferUs;
  public long bufferForPlaybackUs;
  public long bufferForPlaybackAfterRebufferUs;

  /**
   * Sum of the per-track sizes from the last track selection, compared against allocatedCount
   * shifted left by 16.
   */
  public int currentAllocated;
  public boolean isBuffering;

  public BufferingLoadController() {
    this.allocator = new CodedReader();
    this.minBufferUs = 15000000L;
    this.maxBufferUs = 30000000L;
    this.bufferForPlaybackUs = 2500000L;
    this.bufferForPlaybackAfterRebufferUs = 5000000L;
  }

  @Override
  public final void onStopped(MediaTimeline timeline) {
    currentAllocated = 0;
    isBuffering = false;
    synchronized (allocator) {
      allocator.setTargetBufferSize(0);
    }
  }

  @Override
  public final long getBackBufferDurationUs() {
    return 0;
  }

  @Override
  public final void onReleased(MediaTimeline timeline) {
    currentAllocated = 0;
    isBuffering = false;
    synchronized (allocator) {
      allocator.setTargetBufferSize(0);
    }
  }

  @Override
  public final void onTracksSelected(LoadParameters parameters, SelectedTrack[] renderers) {
    currentAllocated = 0;
    for (SelectedTrack renderer : renderers) {
      if (renderer != null) {
        int allocation = 0;
        switch (renderer.getTrackGroup().trackType) {
          case 0:
            allocation = 144310272;
            break;
          case 1:
            allocation = 13107200;
            break;
          case 2:
            allocation = 131072000;
            break;
          case 3:
            allocation = 131072;
            break;
          case 5:
            allocation = 131072;
            break;
          case 6:
            allocation = 131072;
            break;
          default:
            Failures.fail();
            return;
        }
        currentAllocated += allocation;
      }
    }

    allocator.setTargetBufferSize(currentAllocated);
  }

  @Override
  public final boolean shouldContinueLoading(LoadParameters parameters) {
    // State 0 (above the maximum) always gives false and clears isBuffering, and only state 2
    // (below the minimum) can set the flag from false, so between the bounds the previous answer
    // carries over.
    int state;
    if (parameters.bufferedDurationUs > maxBufferUs) {
      state = 0;
    } else if (parameters.bufferedDurationUs < minBufferUs) {
      state = 2;
    } else {
      state = 1;
    }

    boolean legacy;
    synchronized (allocator) {
      // Shifting left by 16 multiplies by 65536, so 200 allocated units reach 13107200; between
      // the bounds, loading continues only while this product stays below the target.
      legacy = allocator.allocatedCount << 16 >= currentAllocated;
    }

    // Below the minimum buffer, or between the bounds while still buffering and under the target size.
    final boolean previousBuffer =
        isBuffering = state == 2 || (state == 1 && this.isBuffering && !legacy);

    return previousBuffer;
  }

  @Override
  public final void onPrepared(MediaTimeline timeline) {
    currentAllocated = 0;
    isBuffering = false;
  }

  @Override
  public final BufferAllocator getAllocator(MediaTimeline timeline) {
    return allocator;
  }

  @Override
  public final boolean shouldStartPlayback(LoadParameters parameters) {

    long bufferMs;
    if (parameters.rebuffering) {
      bufferMs = bufferForPlaybackAfterRebufferUs;
    } else {
      bufferMs = bufferForPlaybackUs;
    }
    // A threshold of zero or less starts playback at once; with the default 2500000 and no
    // rebuffer, 2000000 buffered returns false and 2500000 returns true.
    return bufferMs <= 0 || parameters.bufferedDurationUs >= bufferMs;
  }
}
