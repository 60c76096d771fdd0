/*
 * Parcelable pairing an int index with a LocationHolder, written as a framed object through
 * ListenerSpec helpers and read back by the ParcelCreator held in CREATOR.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

public final class IndexedParcelable extends ParcelableBase {

    public static final Parcelable.Creator<IndexedParcelable> CREATOR = new ParcelCreator((byte) 1);

    public final int index;

    public final LocationHolder location;

    public IndexedParcelable(int index, LocationHolder location) {
        this.index = index;
        this.location = location;
    }

    @Override public final void writeToParcel(Parcel parcel, int flags) {
        // The value returned by beginObject is handed back to finishObject, so every field write
        // must sit between the two calls.
        int target = ListenerSpec.beginObject(parcel, 20293);
        // The header for field 2 is written by hand, and the index follows it as a raw int.
        ListenerSpec.writeHeader(parcel, 2, 4);
        parcel.writeInt(index);
        ListenerSpec.writeParcelable(parcel, 3, location, flags);
        ListenerSpec.finishObject(parcel, target);
    }
}
