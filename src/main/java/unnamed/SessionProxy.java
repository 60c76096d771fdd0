/*
 * Client side of a binder link that forwards ad events as one-way transactions. Each call obtains
 * a parcel from obtainTokenParcel, appends any argument and sends it with its own code: 1 closed,
 * 2 opened, 3 ad result, 4 error code, 5 request result, 6 clicked and 7 impression.
 */
package unnamed;

import android.os.IBinder;
import android.os.Parcel;

public final class SessionProxy extends BinderProxyBase implements StreamingAdListener {
    public SessionProxy(IBinder binder, String descriptor, byte b) {
        super(binder, descriptor, b);
    }

    @Override
    public final void onRequestResult(AdResponse adResponse) {
        Parcel y = obtainTokenParcel();
        ParcelUtil.writeParcelable(y, adResponse);
        transactOneway(y, 5);
    }

    @Override
    public final void onErrorCode(int errorCode) {
        Parcel y = obtainTokenParcel();
        y.writeInt(errorCode);
        transactOneway(y, 4);
    }

    @Override
    public final void onAdResult(AdResult adResult) {
        Parcel y = obtainTokenParcel();
        // The ad result is written as an interface, not parceled like the response at code 5.
        ParcelUtil.writeInterface(y, adResult);
        transactOneway(y, 3);
    }

    @Override
    public final void onAdClosed() {
        transactOneway(obtainTokenParcel(), 1);
    }

    @Override
    public final void onAdOpened() {
        transactOneway(obtainTokenParcel(), 2);
    }

    @Override
    public final void onAdClicked() {
        transactOneway(obtainTokenParcel(), 6);
    }

    @Override
    public final void onAdImpression() {
        transactOneway(obtainTokenParcel(), 7);
    }
}
