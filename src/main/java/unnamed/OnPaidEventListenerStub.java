/*
 * Binder stub for the paid-event listener interface. asInterface returns the local implementation
 * when the binder is in this process and otherwise wraps it in a proxy. onTransact decodes each
 * call by transaction code: the first code reads an ad-value parcel for onPaidEvent, which ignores
 * it, and the next code reports isReady, which always answers true.
 */
package unnamed;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;

public final class OnPaidEventListenerStub extends BinderStub
        implements IOnPaidEventListener {

    public OnPaidEventListenerStub() {
        super("com.google.android.gms.ads.internal.client.IOnPaidEventListener");
    }

    public static IOnPaidEventListener asInterface(final IBinder iBinder) {
        if (iBinder == null) return null;
        final IInterface queryLocalInterface = iBinder.queryLocalInterface(
                "com.google.android.gms.ads.internal.client.IOnPaidEventListener");
        return queryLocalInterface instanceof IOnPaidEventListener
                ? (IOnPaidEventListener) queryLocalInterface
                : new OnPaidEventListenerProxy(iBinder);
    }

    @Override
    public final boolean onTransact(final int code, final Parcel data, final Parcel reply) {
        // The parcel must hold nothing after the ad value, and checkNoDataAvail checks this before
        // the reply header is written.
        if (code == IBinder.FIRST_CALL_TRANSACTION) {
            onPaidEvent((AdValueParcel) ParcelUtil.createParcelable(data, AdValueParcel.CREATOR));
            ParcelUtil.checkNoDataAvail(data);
            reply.writeNoException();
            return true;
        }
        // Any other code returns false to report it as unknown.
        if (code != IBinder.FIRST_CALL_TRANSACTION + 1) return false;
        reply.writeNoException();
        // The boolean goes out as an int after the no-exception header: 1 for true, 0 for false.
        reply.writeInt(isReady() ? 1 : 0);
        return true;
    }

    @Override
    public final void onPaidEvent(final AdValueParcel adValue) {}

    @Override
    public final boolean isReady() { return true; }
}
