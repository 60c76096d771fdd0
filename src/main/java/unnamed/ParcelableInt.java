/*
 * Parcelable carrying one int, written in a safe-parcel layout as an object header around a single
 * field.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

public final class ParcelableInt extends ParcelableBase {
    public static final Parcelable.Creator<ParcelableInt> CREATOR = new ParcelCreator((byte) 2);
    public final int value;

    public ParcelableInt(int value) {
        this.value = value;
    }

    @Override
    public final void writeToParcel(Parcel parcel, int flags) {
        int headerPosition = SafeParcelWriter.beginObjectHeader(parcel, 20293);
        // The field header declares size 4, matching the four bytes writeInt adds;
        // finishObjectHeader then completes the header begun above from its saved position.
        SafeParcelWriter.writeHeader(parcel, 2, 4);
        parcel.writeInt(this.value);
        SafeParcelWriter.finishObjectHeader(parcel, headerPosition);
    }
}
