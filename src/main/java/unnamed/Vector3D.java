package unnamed;

import java.io.Serializable;

/**
 * A 3D vector; the two-argument constructor gives the unit vector for a latitude and longitude
 * in degrees.
 */
public final class Vector3D implements Serializable {
    public static final Vector3D ZERO = new Vector3D(0.0, 0.0, 0.0);
    public final double x;
    public final double y;
    public final double z;

    public Vector3D(double x, double y, double z) {
        this.x = x;
        this.y = y;
        this.z = z;
    }

    public Vector3D(double latitude, double longitude) {
        double lat = Math.toRadians(latitude);
        double lon = Math.toRadians(longitude);
        double cosLat = Math.cos(lat);
        double sinLat = Math.sin(lat);
        double cosLon = Math.cos(lon);
        double sinLon = Math.sin(lon);
        this.x = cosLat * cosLon;
        this.y = cosLat * sinLon;
        this.z = sinLat;
    }

    public final double angleTo(Vector3D vector) {
        if (equals(vector)) {
            return 0.0;
        } else {
            Vector3D cross = cross(vector).cross(this);
            double angle = Math.atan2(cross.normalize().dot(vector), dot(vector));
            if (angle < 0) {
                angle += Math.PI;
            }
            return angle;
        }
    }

    /**
     * @return the vector product of the current vector by the other one.
     */
    public final Vector3D cross(Vector3D vector) {
        return new Vector3D(
                y * vector.z - z * vector.y,
                z * vector.x - x * vector.z,
                x * vector.y - y * vector.x);
    }

    /**
     * @return the scalar product of the current vector by the other one.
     */
    public final double dot(Vector3D vector) {
        return x * vector.x + y * vector.y + z * vector.z;
    }

    public final double length() {
        return Math.sqrt(x * x + y * y + z * z);
    }

    @Override
    public final boolean equals(Object object) {
        if (object == null || !(object instanceof Vector3D)) {
            return false;
        } else {
            Vector3D vector = (Vector3D) object;
            return x == vector.x && y == vector.y && z == vector.z;
        }
    }

    /**
     * @return the difference of the current vector and the other one.
     */
    public final Vector3D minus(Vector3D other) {
        return new Vector3D(x - other.x, y - other.y, z - other.z);
    }

    /**
     * @return a new vector with the coordinates opposite to the current ones.
     */
    public final Vector3D negate() {
        return new Vector3D(-x, -y, -z);
    }

    public final GeodesicLatLng toGeoPoint() {
        double longitudeDegrees = Math.toDegrees(Math.atan2(y, x));
        double latitudeDegrees = Math.toDegrees(Math.asin(z));
        return new GeodesicLatLng(latitudeDegrees, longitudeDegrees, this, 0L, 0.0, 0);
    }

    /**
     * @return a new vector in the same direction as the current one but whose norm is 1.
     */
    public final Vector3D normalize() {
        double norm = length();
        // Check that we're not dividing by zero
        if (norm <= 1E-10) {
            return ZERO;
        }
        return new Vector3D(this.x / norm, this.y / norm, this.z / norm);
    }

    /**
     * @return the sum of the current vector and the other one.
     */
    public final Vector3D plus(Vector3D other) {
        return new Vector3D(x + other.x, y + other.y, z + other.z);
    }

    /**
     * @return a new vector with the coordinates multiplied by [k].
     */
    public final Vector3D scale(double k) {
        return new Vector3D(this.x * k, this.y * k, this.z * k);
    }

}
