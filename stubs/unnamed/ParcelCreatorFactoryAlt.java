// Stand-in for the Google Mobile Ads merged Parcelable.Creator (not served) that FetchRequest names: plain, it creates no objects.
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

public class ParcelCreatorFactoryAlt implements Parcelable.Creator {
    public ParcelCreatorFactoryAlt(byte kind) {}

    @Override
    public Object createFromParcel(Parcel source) {
        return null;
    }

    @Override
    public Object[] newArray(int size) {
        return new Object[size];
    }
}
