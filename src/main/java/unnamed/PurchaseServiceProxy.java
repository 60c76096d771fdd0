/*
 * Binder proxy for a remote session service. Each call takes a parcel from obtainParcel, writes
 * its arguments in declaration order and sends them through transact with its own code: 4
 * subscribe, 5 getStatus, 6 requestUpdate, 7 subscribeWithTag, 9 unsubscribe. The receiving side
 * must read the arguments in the same order.
 */
package unnamed;

import android.os.IBinder;
import android.os.Parcel;

public final class PurchaseServiceProxy extends BinderProxyBase implements SessionCallbacks {
    /**
     * The descriptor string and the byte are passed straight to BinderProxyBase.
     */
    public PurchaseServiceProxy(final IBinder binder, final String s, final byte b) {
        super(binder, s, b);
    }

    @Override
    public final void subscribe(final StreamingResponse streamingResponse, final StreamingResponseListener streamingResponseListener) {
        final Parcel parcel = this.obtainParcel();
        ParcelUtil.writeParcelable(parcel, streamingResponse);
        // The listener is written as a binder interface so the remote side can call back into it.
        ParcelUtil.writeStrongInterface(parcel, streamingResponseListener);
        this.transact(parcel, 4);
    }

    @Override
    public final void unsubscribe(final String s) {
        final Parcel parcel = this.obtainParcel();
        parcel.writeString(s);
        this.transact(parcel, 9);
    }

    @Override
    public final void subscribeWithTag(final String s, final StreamingResponseListener streamingResponseListener) {
        final Parcel parcel = this.obtainParcel();
        parcel.writeString(s);
        ParcelUtil.writeStrongInterface(parcel, streamingResponseListener);
        this.transact(parcel, 7);
    }

    @Override
    public final void getStatus(final StreamingResponse streamingResponse, final StreamingResponseListener streamingResponseListener) {
        final Parcel parcel = this.obtainParcel();
        ParcelUtil.writeParcelable(parcel, streamingResponse);
        ParcelUtil.writeStrongInterface(parcel, streamingResponseListener);
        this.transact(parcel, 5);
    }

    @Override
    public final void requestUpdate(final StreamingResponse streamingResponse, final StreamingResponseListener streamingResponseListener) {
        final Parcel parcel = this.obtainParcel();
        ParcelUtil.writeParcelable(parcel, streamingResponse);
        ParcelUtil.writeStrongInterface(parcel, streamingResponseListener);
        this.transact(parcel, 6);
    }
}
