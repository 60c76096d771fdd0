package unnamed;

/**
 * A position handed to TrailTracker's worker. Both coordinates are null when the position is lost.
 */
public final class LocationUpdate {
    public Double latitude;
    public Double longitude;
}
