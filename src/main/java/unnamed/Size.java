/*
 * Parcelable pair of width and height, written as two numbered int fields inside one object
 * header; CREATOR comes from a factory given kind 5.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

public final class Size extends ParcelableBase {
    public static final Parcelable.Creator<Size> CREATOR = new ParcelCreatorFactoryAlt((byte) 5);
    public final int width;
    public final int height;

    public Size(int width, int height) {
        this.width = width;
        this.height = height;
    }

    @Override
    public final void writeToParcel(Parcel parcel, int flags) {
        // finishObject needs the start value from beginObject to close the object.
        int i = ListenerSpec.beginObject(parcel, 20293);
        ListenerSpec.writeHeader(parcel, 1, 4);
        parcel.writeInt(this.width);
        ListenerSpec.writeHeader(parcel, 2, 4);
        parcel.writeInt(this.height);
        ListenerSpec.finishObject(parcel, i);
    }
}
