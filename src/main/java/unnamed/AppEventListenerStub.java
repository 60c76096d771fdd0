/*
 * Binder stub that reads incoming app-event calls from a parcel and forwards the two strings to a
 * local AppEventSink.
 */
package unnamed;

import android.os.Parcel;

public final class AppEventListenerStub extends BinderStub implements AppEventListenerInterface {
    public static final int INTERFACE_VERSION = 0;
    public final AppEventSink listener;

    public AppEventListenerStub(AppEventSink appEventSink) {
        super("com.google.android.gms.ads.internal.client.IAppEventListener");
        this.listener = appEventSink;
    }

    @Override
    public final void onAppEvent(String str, String str2) {
        this.listener.onAppEvent(str, str2);
    }

    @Override
    public final boolean onTransact(int code, Parcel parcel, Parcel parcel2) {
        // Only transaction code 1 is handled; returning false reports any other code as unhandled.
        if (code != 1) {
            return false;
        }
        String readString = parcel.readString();
        String readString2 = parcel.readString();
        // Runs after both strings are read and before the listener is called, so the parcel is
        // checked before any event is dispatched.
        ParcelUtil.checkFullyRead(parcel);
        onAppEvent(readString, readString2);
        // The reply carries no exception, so the caller sees the call as successful.
        parcel2.writeNoException();
        return true;
    }
}
