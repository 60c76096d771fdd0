/*
 * A Parcelable holding a version number and a list, written in the SafeParcel field layout and
 * created through a ParcelableCreator.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public final class ParcelableListHolder extends ParcelableBase {
    public static final Parcelable.Creator<ParcelableListHolder> CREATOR = new ParcelableCreator((byte) 10);
    public final int version;
    public final ArrayList items;

    public ParcelableListHolder(int version, ArrayList items) {
        this.version = version;
        this.items = items;
    }

    @Override
    public final void writeToParcel(Parcel parcel, int flags) {
        // Field 2 gets a header declaring four bytes before its raw int, and field 3 is the list;
        // finishObjectHeader needs the start position returned here.
        int headerStart = SafeParcelWriter.beginObjectHeader(parcel, 20293);
        SafeParcelWriter.writeHeader(parcel, 2, 4);
        parcel.writeInt(this.version);
        SafeParcelWriter.writeList(parcel, 3, this.items);
        SafeParcelWriter.finishObjectHeader(parcel, headerStart);
    }
}
