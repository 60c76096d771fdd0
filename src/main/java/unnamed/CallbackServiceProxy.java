/*
 * Sends a completion callback across a binder: onCompleted writes the callback interface into a
 * fresh parcel and transacts it as call code 1.
 */
package unnamed;

import android.os.IBinder;
import android.os.Parcel;

public final class CallbackServiceProxy extends BinderProxyBase implements ResultCallback5 {
    public CallbackServiceProxy(IBinder iBinder, String string, byte b) {
        super(iBinder, string, b);
    }

    @Override
    public final void onCompleted(CompletionCallback callback) {
        Parcel parcel = obtainParcel();
        ParcelUtil.writeInterface(parcel, callback);
        transact(parcel, 1);
    }

}
