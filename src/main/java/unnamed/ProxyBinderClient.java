/*
 * Binder proxy that sends ErrorInfo callbacks across processes as transactions, with code 3 for
 * results and code 2 for errors.
 */
package unnamed;

import android.os.Bundle;
import android.os.IBinder;
import android.os.Parcel;

public final class ProxyBinderClient extends BinderProxyBase implements ErrorInfo {

    @Override
    public final void onResult(String event, Bundle params, String reportId) {
        Parcel source = obtainParcel();
        // The writes go event, reportId, then params, which is not the parameter order; the
        // receiving side must read in this same order.
        source.writeString(event);
        source.writeString(reportId);
        ParcelUtil.writeParcelable(source, params);
        sendTransaction(source, 3);
    }

    @Override
    public final void onError(String errorMsg) {
        Parcel source = obtainParcel();
        source.writeString(errorMsg);
        sendTransaction(source, 2);
    }

    public ProxyBinderClient(IBinder impl, String interfaceDescriptor, byte zero) {
        super(impl, interfaceDescriptor, zero);
    }
}
