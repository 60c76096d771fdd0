// Stand-in for MapLibre Android's CameraPosition (the native map renderer cannot run here).
package org.maplibre.android.camera;

import android.os.Parcel;
import android.os.Parcelable;

import org.maplibre.android.geometry.LatLng;

/** A camera: target, zoom, tilt and bearing; a negative value (or a null target) leaves that part unchanged. */
public final class CameraPosition implements Parcelable {
    public final LatLng target;
    public final double zoom;
    public final double tilt;
    public final double bearing;
    public final double[] padding;

    /**
     * Unlike MapLibre's CameraPosition, this stub overrides no equals, hashCode or toString, so
     * two positions with the same target, zoom, tilt, bearing and padding compare unequal.
     */
    public CameraPosition(LatLng target, double zoom, double tilt, double bearing, double[] padding) {
        this.target = target;
        this.zoom = zoom;
        this.tilt = tilt;
        this.bearing = bearing;
        this.padding = padding;
    }

    public static final Parcelable.Creator<CameraPosition> CREATOR = new Parcelable.Creator<CameraPosition>() {
        @Override
        public CameraPosition createFromParcel(Parcel in) {
            LatLng target = in.readInt() == 0 ? null : new LatLng(in.readDouble(), in.readDouble(), in.readDouble());
            return new CameraPosition(target, in.readDouble(), in.readDouble(), in.readDouble(), in.createDoubleArray());
        }

        @Override
        public CameraPosition[] newArray(int size) {
            return new CameraPosition[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeInt(target == null ? 0 : 1);
        if (target != null) {
            out.writeDouble(target.getLatitude());
            out.writeDouble(target.getLongitude());
            out.writeDouble(target.getAltitude());
        }
        out.writeDouble(zoom);
        out.writeDouble(tilt);
        out.writeDouble(bearing);
        out.writeDoubleArray(padding);
    }
}
