/*
 * Holds nullable lower and upper Double bounds plus a geodesic coordinate, with no behaviour.
 */
package unnamed;

public final class Range2 {
    public Double lowerBound;
    public Double upperBound;
    public GeodesicLatLng extra;
}
