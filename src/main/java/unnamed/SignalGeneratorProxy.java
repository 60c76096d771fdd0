/*
 * Client-side binder proxy for the remote signal generator interface named in its descriptor.
 * dispatchResult writes its three arguments in a fixed order and sends them as a one-way call with
 * code 1, returning without waiting for the remote side. The remote reader must take the arguments
 * in that same order.
 */
package unnamed;

import android.os.IBinder;
import android.os.Parcel;

public final class SignalGeneratorProxy extends BinderProxyBase implements ResultCallback4 {
    public SignalGeneratorProxy(IBinder iBinder) {
        super(iBinder, "com.google.android.gms.ads.internal.signals.ISignalGenerator", (byte) 6);
    }

    @Override
    public final void dispatchResult(PlayerStateHandle stateHandle, PlaybackState playbackState, ErrorInfo errorInfo) {
        Parcel parcel = obtainTokenParcel();
        ParcelUtil.writeInterface(parcel, stateHandle);
        ParcelUtil.writeParcelable(parcel, playbackState);
        ParcelUtil.writeInterface(parcel, errorInfo);
        transactOneway(parcel, 1);
    }
}
