/*
 * Run as a Callable, removes its key from AdOverlayInfoParcel.G and reports an error through
 * AdsServices when remove returns a non-null value.
 */
package unnamed;

import com.google.android.gms.ads.internal.overlay.AdOverlayInfoParcel;

import java.util.concurrent.Callable;

public final class AdOverlayCleanupTask implements Callable {
    public final long key;

    public AdOverlayCleanupTask(long j) {
        this.key = j;
    }

    @Override // java.util.concurrent.Callable
    public final Object call() {
        // A non-null result means a value was still stored under this key when the task ran; both
        // paths return null.
        if (AdOverlayInfoParcel.G.remove(Long.valueOf(this.key)) != null) {
            AdsServices.shared.errorReporter.report("AdOverlayObjectsCleanupTask", new Exception("Key was non-null in AdOverlayObjectsCleanupTask"));
            return null;
        }
        return null;
    }
}
