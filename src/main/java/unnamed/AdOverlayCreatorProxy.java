/*
 * Binder proxy for the ad overlay creator interface, handing the binder, its descriptor and type
 * code 6 to its base.
 */
package unnamed;

import android.os.IBinder;

public final class AdOverlayCreatorProxy extends BinderProxyBase implements SinkContract {
    public AdOverlayCreatorProxy(final IBinder iBinder) {
        super(iBinder, "com.google.android.gms.ads.internal.overlay.client.IAdOverlayCreator", (byte) 6);
    }
}
