/*
 * Parcelable carrying a View and a Map. The constructor unwraps both from binder wrappers.
 * writeToParcel writes each back as a BinderWrapper, as fields 1 and 2 of a header block. CREATOR
 * is a shared ParcelableCreator built with kind 14.
 */
package unnamed;

import android.os.IBinder;
import android.os.Parcel;
import android.os.Parcelable;
import android.view.View;

import java.util.Map;

public final class ViewMapParcelable extends ParcelableBase {
    public static final Parcelable.Creator<ViewMapParcelable> CREATOR =
            new ParcelableCreator((byte) 14);

    public final View view;
    public final Map map;

    public ViewMapParcelable(IBinder viewWrapper, IBinder mapWrapper) {
        this.view = (View) BinderWrapper.unwrap(BinderWrapper.fromBinder(viewWrapper));
        this.map = (Map) BinderWrapper.unwrap(BinderWrapper.fromBinder(mapWrapper));
    }

    @Override
    public final void writeToParcel(Parcel out, int flags) {
        int start = ParcelWriter.beginHeader(out, 20293);
        ParcelWriter.writeWrapper(out, 1, new BinderWrapper(this.view));
        ParcelWriter.writeWrapper(out, 2, new BinderWrapper(this.map));
        // endHeader takes the start position that beginHeader returned, which closes the block
        // around both fields.
        ParcelWriter.endHeader(out, start);
    }
}
