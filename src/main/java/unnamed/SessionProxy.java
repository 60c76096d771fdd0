package unnamed;

import android.os.IBinder;
import android.os.Parcel;

public final class SessionProxy extends BinderProxyBase implements StreamingAdListener {
    public SessionProxy(IBinder binder, String descriptor, byte b) {
        super(binder, descriptor, b);
    }

    @Override
    public final void onRequestResult(AdResponse adResponse) {
        Parcel y = obtainParcel();
        ParcelUtil.writeParcelable(y, adResponse);
        send(y, 5);
    }

    @Override
    public final void onErrorCode(int errorCode) {
        Parcel y = obtainParcel();
        y.writeInt(errorCode);
        send(y, 4);
    }

    @Override
    public final void onAdResult(AdResult adResult) {
        Parcel y = obtainParcel();
        ParcelUtil.writeInterface(y, adResult);
        send(y, 3);
    }

    @Override
    public final void onAdClosed() {
        send(obtainParcel(), 1);
    }

    @Override
    public final void onAdOpened() {
        send(obtainParcel(), 2);
    }

    @Override
    public final void onAdClicked() {
        send(obtainParcel(), 6);
    }

    @Override
    public final void onAdImpression() {
        send(obtainParcel(), 7);
    }
}
