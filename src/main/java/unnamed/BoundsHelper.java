package unnamed;

import org.maplibre.android.geometry.LatLngBounds;

/**
 * Web Mercator tile arithmetic for the features of the index. A feature's coordinates are units
 * of a 4096 extent inside the tile x, y at zoom z (its leftOffset, topOffset, rightOffset).
 */
public final class BoundsHelper {
    public static final int EXTENT = 4096;
    public final byte kind;

    /**
     * kind is always 1: tiles are read from the assets.
     */
    public BoundsHelper(byte kind) {
        this.kind = kind;
    }

    /**
     * A coordinate as a fraction of the world (0 to 1), the same along x and y: (tile +
     * value / 4096) / 2^zoom.
     */
    public static double toCoordinate(int value, int tile, int zoom) {
        return (tile + value / (double) EXTENT) / (1 << zoom);
    }

    public static double tileXToLongitude(int value, int tileX, int zoom) {
        return toCoordinate(value, tileX, zoom) * 360.0 - 180.0;
    }

    public static double tileYToLatitude(int value, int tileY, int zoom) {
        double n = Math.PI * (1.0 - 2.0 * toCoordinate(value, tileY, zoom));
        return Math.toDegrees(Math.atan(Math.sinh(n)));
    }

    /**
     * The box one tile wide at zoom round the point, so lower zooms search wider.
     */
    public static LatLngBounds boundsAround(GeodesicLatLng point, int zoom) {
        double half = 180.0 / (1 << zoom);
        double latHalf = half * Math.cos(Math.toRadians(point.latitude));
        return LatLngBounds.from(Math.min(85.0, point.latitude + latHalf), point.longitude + half,
                Math.max(-85.0, point.latitude - latHalf), point.longitude - half);
    }

    /**
     * Where a feature lies: its point, or the box of its line.
     */
    public static LatLngBounds positionOf(TrackInfoMessage2 feature) {
        int x = feature.leftOffset;
        int y = feature.topOffset;
        int zoom = feature.rightOffset;
        if (feature.isVideo()) {
            VideoTrackInfo point = feature.getVideo();
            double lat = tileYToLatitude(point.y, y, zoom);
            double lon = tileXToLongitude(point.x, x, zoom);
            return LatLngBounds.from(lat, lon, lat, lon);
        }
        AudioTrackInfo box = feature.getAudio();
        return LatLngBounds.from(tileYToLatitude(box.minY, y, zoom), tileXToLongitude(box.maxX, x, zoom),
                tileYToLatitude(box.maxY, y, zoom), tileXToLongitude(box.minX, x, zoom));
    }
}
