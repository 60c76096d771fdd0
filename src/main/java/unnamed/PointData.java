/*
 * Holds one point of a shared trail as a protobuf message: it is built from a GeodesicLatLng and
 * turned back into one with toPoint, readField handles one tag at a time, and writeTo writes the
 * fields; toPoint drops the name and symbol.
 */
package unnamed;

import java.io.ByteArrayOutputStream;

/**
 * A track point or a waypoint of a shared trail; a waypoint also has a name and a symbol.
 */
public final class PointData extends ApiMessage {
    public double latitude;
    public double longitude;
    public boolean hasAltitude;
    public double altitude;
    public long time;
    public String name = "";
    public String symbol = "";

    public PointData() {
    }

    public PointData(GeodesicLatLng point) {
        latitude = point.latitude;
        longitude = point.longitude;
        hasAltitude = point.hasAltitude();
        altitude = point.altitude;
        time = point.time;
    }

    public final GeodesicLatLng toPoint() {
        return new GeodesicLatLng(latitude, longitude, time, hasAltitude, altitude);
    }

    /**
     * Each tag is the field number shifted left three bits, or'd with the wire type, so 3 << 3 | 1
     * = 25 is field 3 as a 64-bit double; hasAltitude turns true only when field 3 is read.
     */
    @Override
    public final void readField(Reader in, int tag) throws ProtoParseException {
        switch (tag) {
            case 1 << 3 | 1: latitude = in.readDouble(); break;
            case 2 << 3 | 1: longitude = in.readDouble(); break;
            case 3 << 3 | 1: altitude = in.readDouble(); hasAltitude = true; break;
            case 4 << 3: time = in.readVarint(); break;
            case 5 << 3 | 2: name = in.readString(); break;
            case 6 << 3 | 2: symbol = in.readString(); break;
            default: in.skipField(tag);
        }
    }

    @Override
    public final void writeTo(ByteArrayOutputStream out) {
        writeDouble(out, 1, latitude);
        writeDouble(out, 2, longitude);
        if (hasAltitude) {
            writeDouble(out, 3, altitude);
        }
        if (time != 0) {
            writeLong(out, 4, time);
        }
        writeString(out, 5, name);
        writeString(out, 6, symbol);
    }
}
