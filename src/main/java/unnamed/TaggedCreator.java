/*
 * Rebuilds GeoPoint objects from a Parcel for Android's Parcelable machinery: createFromParcel
 * reads two doubles into a new point, and newArray gives typed arrays.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Reads parcelled values back; kind 18 is GeoPoint (latitude, then longitude).
 */
public final class TaggedCreator implements Parcelable.Creator {
    public final byte kind;

    public TaggedCreator(byte kind) {
        this.kind = kind;
    }

    @Override
    public final Object createFromParcel(Parcel parcel) {
        GeoPoint point = new GeoPoint();
        // The read order must match the order the point was written in, or latitude and longitude
        // swap silently.
        point.latitude = parcel.readDouble();
        point.longitude = parcel.readDouble();
        return point;
    }

    @Override
    public final Object[] newArray(int size) {
        return new GeoPoint[size];
    }
}
