/*
 * A binder proxy: onResult writes the response into a data parcel and sends transaction code 2,
 * while onComplete sends an empty data parcel as code 1.
 */
package unnamed;

import android.os.IBinder;
import android.os.Parcel;

public final class RemoteCallbackProxy extends BinderProxyBase implements RemoteCallback {
    @Override
    public final void onResult(AdResponseParcel adResponseParcel) {
        Parcel parcel = obtainData();
        ParcelUtil.writeValue(parcel, adResponseParcel);
        transact(parcel, 2);
    }

    @Override
    public final void onComplete() {
        transact(obtainData(), 1);
    }

    public RemoteCallbackProxy(IBinder iBinder, String descriptor, byte marker) {
        super(iBinder, descriptor, marker);
    }
}
