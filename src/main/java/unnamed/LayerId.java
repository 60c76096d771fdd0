package unnamed;

/**
 * The kinds of map layers and sources a trail gets: its tracks and waypoints in normal and
 * selected state, and the drag handles while it is edited.
 */
public enum LayerId {
    normalTrack,
    normalTrackHandle,
    normalWaypoint,
    normalWaypointAndHandle,
    selectedTrack,
    selectedWaypoint,
    selectedHandle
}
