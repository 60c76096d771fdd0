/*
 * Safe-parcelable holder for a flag and a typed list. writeToParcel writes the flag as field 2 and
 * the list as field 3 inside one object header, and the shared creator reads them back.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;

import java.util.List;

public final class ProductListParcelable extends AbstractSafeParcelable {

    public static final Parcelable.Creator<ProductListParcelable> CREATOR =
            new ParcelableCreator((byte) 16);

    public final boolean flag;
    public final List items;

    public ProductListParcelable(final List items, final boolean flag) {
        this.flag = flag;
        this.items = items;
    }

    @Override
    public final void writeToParcel(final Parcel parcel, final int flags) {
        // The position returned here must be passed to finishObjectHeader so the total length can
        // be filled in afterwards.
        final int i = SafeParcelWriter.beginObjectHeader(parcel);
        SafeParcelWriter.writeBoolean(parcel, 2, flag);
        SafeParcelWriter.writeTypedList(parcel, 3, items, false);
        SafeParcelWriter.finishObjectHeader(parcel, i);
    }
}
