/*
 * Parcelable value that pairs a name with an enabled flag; equals and hashCode both use exactly
 * these two fields, so equal flags hash alike.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Arrays;

public final class NamedFlag extends ParcelableBase {
    public static final Parcelable.Creator<NamedFlag> CREATOR = new ParcelableCreator((byte) 13);
    public final String name;
    public final boolean enabled;

    public NamedFlag(String name, boolean enabled) {
        this.name = name;
        this.enabled = enabled;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof NamedFlag)) {
            return false;
        }
        NamedFlag other = (NamedFlag) obj;
        return name.equals(other.name) && enabled == other.enabled;
    }

    @Override
    public final int hashCode() {
        return Arrays.hashCode(new Object[]{name, enabled});
    }

    @Override
    public final void writeToParcel(Parcel parcel, int flags) {
        // Writes a framed object. beginObject returns the start position that endObject needs to
        // close the frame. The name goes in as field 1, and the flag as field 2, a four-byte int
        // that is 1 for true and 0 for false.
        int start = ListenerSpec.beginObject(parcel, 20293);
        ListenerSpec.writeString(parcel, 1, name);
        ListenerSpec.writeFieldHeader(parcel, 2, 4);
        parcel.writeInt(enabled ? 1 : 0);
        ListenerSpec.endObject(parcel, start);
    }
}
