/*
 * Serves an image's drawable, URI, scale, size and extras over Binder. onTransact maps codes 1 to
 * 6 to the matching getter and writes a no-exception marker followed by the value into the reply,
 * while unknown codes return false. asInterface hands this object straight to callers in the same
 * process and wraps other binders in a NativeAdImageProxy, matching on the descriptor string the
 * constructor registers.
 */
package unnamed;

import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;

import java.util.HashMap;
import java.util.Map;

public final class NativeAdImageParcel extends BinderStub implements INativeAdImage {

    public final Drawable drawable;

    public final Uri uri;

    public final double scale;

    public final int width;

    public final int height;

    public final HashMap extras;

    public NativeAdImageParcel(Drawable drawable, Uri uri, double scale, int width, int height, HashMap extras) {
        super("com.google.android.gms.ads.internal.formats.client.INativeAdImage");
        this.drawable = drawable;
        this.uri = uri;
        this.scale = scale;
        this.width = width;
        this.height = height;
        this.extras = extras;
    }


    public static INativeAdImage asInterface(IBinder ibinder) {
        // A null binder gives null, not a proxy.
        if(ibinder == null)
            return null;
        IInterface iinterface = ibinder.queryLocalInterface("com.google.android.gms.ads.internal.formats.client.INativeAdImage");
        if(iinterface instanceof INativeAdImage)
            return (INativeAdImage)iinterface;
        else
            return new NativeAdImageProxy(ibinder);
    }


    @Override
    public final boolean onTransact(int i, Parcel parcel, Parcel parcel1) {
        // Starts true and is cleared only for unknown codes, so the caller sees which codes were
        // handled.
        boolean flag=true;
        switch(i)
        {
            default:
                flag = false;
                break;

            case 1:
                IObjectWrapper wrapper = getDrawable();
                // For every handled code the reply holds the marker and then the value; the
                // request parcel is never read.
                parcel1.writeNoException();
                // getDrawable wraps the drawable in a new BinderHelper on each call so it can be
                // written as a strong interface.
                ParcelUtil.writeStrongInterface(parcel1, wrapper);
                break;

            case 2:
                Uri imageUri = getUri();
                parcel1.writeNoException();
                ParcelUtil.writeParcelable(parcel1, imageUri);
                break;

            case 3:
                double d = getScale();
                parcel1.writeNoException();
                parcel1.writeDouble(d);
                break;

            case 4:
                // The code parameter i is reused to hold the width; it is not read again after the
                // switch has dispatched on it.
                i = getWidth();
                parcel1.writeNoException();
                parcel1.writeInt(i);
                break;

            case 5:
                i = getHeight();
                parcel1.writeNoException();
                parcel1.writeInt(i);
                break;

            case 6:
                Map map = getExtras();
                parcel1.writeNoException();
                parcel1.writeMap(map);
                break;
        }
        return flag;
    }

    @Override
    public final IObjectWrapper getDrawable(){ return new BinderHelper(drawable);}

    @Override
    public final Map getExtras(){ return extras;}

    @Override
    public final int getHeight(){ return height;}

    @Override
    public final Uri getUri(){ return uri;}

    @Override
    public final double getScale(){ return scale;}

    @Override
    public final int getWidth(){ return width;}
}
