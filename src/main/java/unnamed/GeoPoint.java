/*
 * Parcelable latitude and longitude pair, compared by exact coordinate values and written to a
 * parcel latitude first.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

public final class GeoPoint implements Parcelable {
    public double latitude;
    public double longitude;

    /**
     * Reading back uses a shared creator built with tag 18, whose read order has to match
     * writeToParcel.
     */
    public static final Creator<GeoPoint> CREATOR = new TaggedCreator((byte) 18);

    @Override
    public final int describeContents() {
        return 0;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        // Uses == on doubles, so 0.0 equals -0.0 and a NaN coordinate never equals itself.
        if ((obj instanceof GeoPoint)
                && longitude == ((GeoPoint) obj).longitude && latitude == ((GeoPoint) obj).latitude) {
            return true;
        }
        return false;
    }

    @Override
    public final int hashCode() {
        // Folds each coordinate's 64-bit pattern to 32 bits, as Double.hashCode does, and combines
        // them as 31 * latitude hash + longitude hash.
        long j = Double.doubleToLongBits(latitude);
        int i = (int) (j ^ (j >>> 32));
        long j2 = Double.doubleToLongBits(longitude);
        return ((int) (j2 ^ (j2 >>> 32))) + (i * 31);
    }

    @Override
    public final void writeToParcel(Parcel parcel, int flags) {
        parcel.getClass();
        parcel.writeDouble(latitude);
        parcel.writeDouble(longitude);
    }
}
