/*
 * Immutable parcelable holding eleven request fields. writeToParcel brackets its values between
 * ListenerSpec.J and ListenerSpec.K calls that share the returned header, and each int or boolean
 * value is preceded by an F call carrying its field id and 4. The ym0 constructor fills the fields
 * from another object with version 4, and retries, stale and sequence set to 0, false and 0.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

public final class LocationRequestParcel extends ParcelableBase
{
    public static final Parcelable.Creator<LocationRequestParcel> CREATOR = new ParcelableCreator((byte)0);
    public final boolean active;
    public final int count;
    public final boolean enabled;
    public final sx3 location;
    public final boolean flagged;
    public final int priority;
    public final int retries;
    public final int sequence;
    public final boolean stale;
    public final int timeout;
    public final int version;

    public LocationRequestParcel(final int version, final boolean enabled, final int priority, final boolean flagged, final int count, final sx3 location, final boolean active, final int timeout, final int retries, final boolean stale, final int sequence) {
        this.version = version;
        this.enabled = enabled;
        this.priority = priority;
        this.flagged = flagged;
        this.count = count;
        this.location = location;
        this.active = active;
        this.timeout = timeout;
        this.stale = stale;
        this.retries = retries;
        this.sequence = sequence;
    }

    public LocationRequestParcel(final ym0 ym0) {
        // ym0's fields are copied in constructor order, and a null f gives a null location instead
        // of a new sx3.
        this(4, ym0.a, ym0.b, ym0.d, ym0.e, (ym0.f != null) ? new sx3(ym0.f) : null, ym0.g, ym0.c, 0, false, 0);
    }

    @Override
    public final void writeToParcel(Parcel parcel, int n) {
        // The header that J returns must be handed back to K after the last field, so every field
        // is written between those two calls.
        final int header = ListenerSpec.J(parcel, 20293);
        // Field ids 1 to 11 follow the constructor parameter order and booleans are written as 1
        // or 0; an id or order change here must be matched wherever this parcel is read.
        ListenerSpec.F(parcel, 1, 4);
        parcel.writeInt(this.version);
        ListenerSpec.F(parcel, 2, 4);
        parcel.writeInt(this.enabled ? 1 : 0);
        ListenerSpec.F(parcel, 3, 4);
        parcel.writeInt(this.priority);
        ListenerSpec.F(parcel, 4, 4);
        parcel.writeInt(this.flagged ? 1 : 0);
        ListenerSpec.F(parcel, 5, 4);
        parcel.writeInt(this.count);
        // location, id 6, goes through u with the write flags n instead of an F header and a
        // writeInt.
        ListenerSpec.u(parcel, 6, this.location, n);
        ListenerSpec.F(parcel, 7, 4);
        parcel.writeInt(this.active ? 1 : 0);
        ListenerSpec.F(parcel, 8, 4);
        parcel.writeInt(this.timeout);
        ListenerSpec.F(parcel, 9, 4);
        parcel.writeInt(this.retries);
        ListenerSpec.F(parcel, 10, 4);
        parcel.writeInt(this.stale ? 1 : 0);
        ListenerSpec.F(parcel, 11, 4);
        parcel.writeInt(this.sequence);
        ListenerSpec.K(parcel, header);
    }
}
