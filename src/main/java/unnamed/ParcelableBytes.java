/*
 * A Parcelable holding an int code and a byte array, written as a headered field layout through
 * ListenerSpec and created from parcels by CREATOR.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

public final class ParcelableBytes extends ParcelableBase {
    public static final Parcelable.Creator<ParcelableBytes> CREATOR = new ParcelCreatorFactoryAlt((byte) 13);

    public final int code;
    /**
     * Stored and written as given, without copying.
     */
    public final byte[] data;

    public ParcelableBytes(int code, byte[] data) {
        this.code = code;
        this.data = data;
    }

    // Field 1 holds the int code, field 2 the byte array.
    @Override
    public final void writeToParcel(Parcel parcel, int flags) {
        // The returned header start must be passed to finishObjectHeader after all fields are
        // written, so that it can complete the header.
        int headerStart = ListenerSpec.beginObjectHeader(parcel, 20293);
        ListenerSpec.writeFieldHeader(parcel, 1, 4);
        parcel.writeInt(this.code);
        ListenerSpec.writeByteArray(parcel, 2, this.data);
        ListenerSpec.finishObjectHeader(parcel, headerStart);
    }
}
