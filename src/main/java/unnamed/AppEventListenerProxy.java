/*
 * Client-side binder proxy that sends an app event, as two strings, to a remote listener as
 * transaction code 1 on the interface descriptor given to the parent.
 */
package unnamed;

import android.os.IBinder;
import android.os.Parcel;

public final class AppEventListenerProxy extends BinderProxyBase implements AppEventListenerInterface {
    public AppEventListenerProxy(IBinder iBinder) {
        super(iBinder, "com.google.android.gms.ads.internal.client.IAppEventListener", (byte) 6);
    }

    @Override
    public final void onAppEvent(String str, String str2) {
        Parcel parcel = obtainParcel();
        parcel.writeString(str);
        parcel.writeString(str2);
        transact(parcel, 1);
    }
}
