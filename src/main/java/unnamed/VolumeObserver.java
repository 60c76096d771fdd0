/*
 * Reacts to content changes delivered on the given handler by coalescing them into a single
 * VolumeTask on one background thread. While pending is set, further changes are ignored. The task
 * receives this observer, so it can reach lastVolume, which starts at -1, the pending flag, the
 * audio service and the listener.
 */
package unnamed;

import android.content.Context;
import android.database.ContentObserver;
import android.media.AudioManager;
import android.os.Handler;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicReference;

public final class VolumeObserver extends ContentObserver {
  public final AtomicReference<Float> lastVolume = new AtomicReference<>(-1f);
  public final AtomicBoolean pending       = new AtomicBoolean(false);
  public final ExecutorService executor =
          Executors.newSingleThreadExecutor();

  public final Handler handler;
  public final Context context;
  public final AudioManager audioManager;
  public final VolumeListener listener;

  public VolumeObserver(final Handler handler,
                        final Context context,
                        final VolumeListener listener) {
    super(handler);
    this.handler = handler;
    this.context = context;
    audioManager = (AudioManager) this.context.getSystemService(Context.AUDIO_SERVICE);
    this.listener = listener;
  }

  @Override
  public final void onChange(final boolean selfChange) {
    // getAndSet returns the previous value, so only the change that flips pending from false to
    // true submits a task.
    if (pending.getAndSet(true)) return;
    final VolumeTask task = new VolumeTask(this, (byte) 12);
    executor.submit(task);
  }
}
