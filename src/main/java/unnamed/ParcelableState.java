/*
 * Parcelable with two ints and a flag, written in field order as three ints with the flag as 1 or
 * 0; reading must follow the same order.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

public final class ParcelableState implements Parcelable {

    public static final Creator<ParcelableState> CREATOR = new ParcelableStateCreator((byte) 19);

    public int firstValue;
    public int secondValue;
    public boolean flag;

    @Override
    public final int describeContents() {
        return 0;
    }

    @Override
    public final void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(firstValue);
        dest.writeInt(secondValue);
        dest.writeInt(flag ? 1 : 0);
    }
}
