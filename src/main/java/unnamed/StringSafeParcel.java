/*
 * Parcelable holding one string, written as field 1 between a header start and end; CREATOR
 * rebuilds instances from a parcel.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

public final class StringSafeParcel extends ParcelableBase {
    public static final Parcelable.Creator<StringSafeParcel> CREATOR = new ParcelableCreator((byte) 17);
    public final String value;

    public StringSafeParcel(String str) {
        this.value = str;
    }

    @Override
    public final void writeToParcel(Parcel parcel, int i) {
        // The position returned here must be passed to endHeader after every field is written.
        int headerPosition = ListenerSpec.beginHeader(parcel, 20293);
        ListenerSpec.writeString(parcel, 1, this.value);
        ListenerSpec.endHeader(parcel, headerPosition);
    }
}
