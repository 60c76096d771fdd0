/*
 * Parcelable wrapping one string, written as a single field inside a ListenerSpec frame; CREATOR
 * handles reading.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

public final class ParcelableString extends ParcelableBase {

    public static final Parcelable.Creator<ParcelableString> CREATOR = new ParcelCreatorFactoryAlt((byte) 7);

    public final String text;

    public ParcelableString(String text) {
        this.text = text;
    }

    @Override public final void writeToParcel(Parcel parcel, int flags) {
        int target = ListenerSpec.beginObject(parcel, 20293);
        // Field number 15 is the only field written between the begin and finish calls.
        ListenerSpec.writeString(parcel, 15, text);
        ListenerSpec.finishObject(parcel, target);
    }
}
