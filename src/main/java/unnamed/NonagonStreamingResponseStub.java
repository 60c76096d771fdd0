/*
 * Binder stub that unmarshals incoming transactions for a streaming-response listener and
 * dispatches them to its abstract callbacks.
 */
package unnamed;

import android.os.Parcel;
import android.os.ParcelFileDescriptor;

public abstract class NonagonStreamingResponseStub extends BinderStub implements StreamingResponseListener {
    public NonagonStreamingResponseStub() {
        // Interface descriptor for this stub; callers must use the same string.
        super("com.google.android.gms.ads.internal.request.INonagonStreamingResponseListener");
    }

    @Override
    public final boolean onTransact(int code, Parcel data, Parcel reply) {
        switch (code) {
            case 1:
                ParcelFileDescriptor fd = (ParcelFileDescriptor) ParcelUtil.readParcelable(data, ParcelFileDescriptor.CREATOR);
                ParcelUtil.finishRead(data);
                onStreamReady(fd);
                break;
            case 2:
                AdRequestParcel adRequestParcel = (AdRequestParcel) ParcelUtil.readParcelable(data, AdRequestParcel.CREATOR);
                ParcelUtil.finishRead(data);
                onRequest(adRequestParcel);
                break;
            case 3:
                ParcelFileDescriptor fd3 = (ParcelFileDescriptor) ParcelUtil.readParcelable(data, ParcelFileDescriptor.CREATOR);
                StreamingResponse streamingResponse = (StreamingResponse) ParcelUtil.readParcelable(data, StreamingResponse.CREATOR);
                ParcelUtil.finishRead(data);
                onResponse(fd3, streamingResponse);
                break;
            default:
                return false;
        }
        reply.writeNoException();
        return true;
    }
}
