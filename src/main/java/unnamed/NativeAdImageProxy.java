/*
 * Client-side proxy for INativeAdImage: each getter sends an empty request with its own
 * transaction code through BinderProxyBase and reads one value from the reply. The codes are 1 for
 * the drawable, 2 uri, 3 scale, 4 width, 5 height and 6 extras, and they must match the remote
 * side's numbering. Every getter except getDrawable recycles the reply parcel itself before
 * returning.
 */
package unnamed;

import android.net.Uri;
import android.os.IBinder;
import android.os.Parcel;

import java.util.HashMap;
import java.util.Map;

public final class NativeAdImageProxy extends BinderProxyBase implements INativeAdImage {
    public NativeAdImageProxy(IBinder iBinder) {
        super(iBinder, "com.google.android.gms.ads.internal.formats.client.INativeAdImage", (byte) 6);
    }

    @Override
    public final PlayerStateHandle getDrawable() {
        return GeodesyMath.readPlayerStateHandle(transactAndReadReply(obtainRequest(), 1));
    }

    @Override
    public final int getHeight() {
        Parcel parcel = transactAndReadReply(obtainRequest(), 5);
        int readInt = parcel.readInt();
        parcel.recycle();
        return readInt;
    }

    @Override
    public final Map getExtras() {
        Parcel parcel = transactAndReadReply(obtainRequest(), 6);
        // Values in the map are resolved with ParcelUtil.CLASS_LOADER.
        HashMap readHashMap = parcel.readHashMap(ParcelUtil.CLASS_LOADER);
        parcel.recycle();
        return readHashMap;
    }

    @Override
    public final Uri getUri() {
        Parcel parcel = transactAndReadReply(obtainRequest(), 2);
        Uri uri = (Uri) ParcelUtil.readTyped(parcel, Uri.CREATOR);
        parcel.recycle();
        return uri;
    }

    @Override
    public final double getScale() {
        Parcel parcel = transactAndReadReply(obtainRequest(), 3);
        double readDouble = parcel.readDouble();
        parcel.recycle();
        return readDouble;
    }

    @Override
    public final int getWidth() {
        Parcel parcel = transactAndReadReply(obtainRequest(), 4);
        int readInt = parcel.readInt();
        parcel.recycle();
        return readInt;
    }
}
