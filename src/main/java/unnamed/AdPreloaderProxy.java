/*
 * Client-side binder proxy that forwards two calls to another process, each by filling a parcel
 * from obtainParcel and sending it through transact under its own fixed transaction code.
 */
package unnamed;

import android.os.IBinder;
import android.os.Parcel;

public final class AdPreloaderProxy extends BinderProxyBase implements AdPreloaderInterface {
    public AdPreloaderProxy(final IBinder binder) {
        super(binder, "com.google.android.gms.ads.internal.client.IAdPreloader", (byte)6);
    }

    @Override
    public final void setOnAdLoaded(final SignalRequestInfo signalRequestInfo) {
        final Parcel parcel = this.obtainParcel();
        ParcelUtil.writeStrongInterface(parcel, signalRequestInfo);
        this.transact(parcel, 8);
    }

    @Override
    public final void setDelay(final int n) {
        final Parcel parcel = this.obtainParcel();
        parcel.writeInt(n);
        this.transact(parcel, 18);
    }
}
