/*
 * Runs one of several actions on an AdPoolManager, picked by the type byte given at construction,
 * so the action can be handed off as a Runnable. Type 0 refreshes the pool, and type 1 tells both
 * registered binder callbacks that ads are exhausted. Type 2 logs an event with the loaded count
 * and request id, types 3 and 4 both load the next ad, and any other value cleans up. The owner's
 * fields are read when run executes, not when the notifier is built.
 */
package unnamed;

import android.os.Parcel;
import android.os.RemoteException;

public final class AdsExhaustedNotifier implements Runnable {
    /**
     * Selects the action in run; any value outside 0 to 4, negative ones included, falls through
     * to cleanup.
     */
    public final byte type;
    public final AdPoolManager owner;

    public AdsExhaustedNotifier(final AdPoolManager manager, final byte type) {
        this.type = type;
        this.owner = manager;
    }

    @Override
    public final void run() {
        AdPoolManager owner = this.owner;
        switch (this.type) {
            case 0:
                owner.refresh();
                return;
            case 1: {
                // Each callback has its own try block, so a RemoteException from the primary
                // callback is logged and the secondary callback is still notified.
                BinderProxyBase primaryCallback = owner.primaryCallback;
                if (primaryCallback != null) {
                    try {
                        // lets the RemoteException handler below compile
                        if (false) {
                            throw (RemoteException) null;
                        }
                        RuntimeConfig runtimeConfig = (RuntimeConfig) owner.statusSupplier.get();
                        Parcel parcel = primaryCallback.obtainRequest();
                        ParcelUtil.writeParcelable(parcel, runtimeConfig);
                        // Both callbacks use transaction code 2 but carry different payloads: the
                        // primary gets the runtime config as a parcelable, the secondary only the
                        // ad unit id string.
                        primaryCallback.transactVoid(parcel, 2);
                    } catch (RemoteException e) {
                        int logLevel = LogUtil.logLevel;
                        LogUtil.warn("Failed to call onAdsExhausted");
                    }
                }
                BinderProxyBase secondaryCallback = owner.secondaryCallback;
                if (secondaryCallback != null) {
                    try {
                        if (false) {
                            throw (RemoteException) null;
                        }
                        String adUnitId = owner.adUnitId;
                        Parcel parcel = secondaryCallback.obtainRequest();
                        parcel.writeString(adUnitId);
                        secondaryCallback.transactVoid(parcel, 2);
                    } catch (RemoteException e) {
                        int logLevel = LogUtil.logLevel;
                        LogUtil.warn("Failed to call onAdsExhausted");
                    }
                }
                return;
            }
            case 2:
                // Logging is skipped entirely when no event logger is set; the event is stamped
                // with wall-clock time at the moment run executes.
                if (owner.eventLogger != null) {
                    long currentTimeMillis = System.currentTimeMillis();
                    int loadedCount = owner.getLoadedCount();
                    String requestId = owner.getRequestId();
                    SessionInfo sessionInfo = owner.sessionInfo;
                    owner.eventLogger.logEvent("", "", currentTimeMillis, loadedCount, 0, null, sessionInfo, requestId);
                }
                return;
            case 3:
                owner.loadNext();
                return;
            case 4:
                owner.loadNext();
                return;
            default:
                owner.cleanup();
                return;
        }
    }
}
