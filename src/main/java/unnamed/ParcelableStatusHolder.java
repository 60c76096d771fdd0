/*
 * Parcelable holding a version int and an s12 payload. writeToParcel writes the version under
 * field id 2 and the payload under id 3, between the J header and the K close, and CREATOR comes
 * from MultiParcelableCreator with 14.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

public final class ParcelableStatusHolder extends ParcelableBase
{
    public static final Parcelable.Creator<ParcelableStatusHolder> CREATOR;
    public final s12 payload;
    public final int version;

    static {
        CREATOR = new MultiParcelableCreator((byte)14);
    }

    public ParcelableStatusHolder(final int version, final s12 payload) {
        this.version = version;
        this.payload = payload;
    }

    @Override
    public final void writeToParcel(final Parcel parcel, final int n) {
        final int header = ListenerSpec.J(parcel, 20293);
        ListenerSpec.F(parcel, 2, 4);
        parcel.writeInt(this.version);
        ListenerSpec.u(parcel, 3, this.payload, n);
        ListenerSpec.K(parcel, header);
    }
}
