package unnamed;

/** The layers and sources a trail has on the map, normal or selected. */
public enum TrackMarkerType {
    normalTrack,
    normalTrackHandle,
    normalWaypoint,
    normalWaypointAndHandle,
    selectedTrack,
    selectedHandle,
    selectedWaypoint
}
