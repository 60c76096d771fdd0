package unnamed;

/**
 * The map sources and layers of the selection: the selected section of a track and its track,
 * the selected waypoint over the trail's waypoints (which hide it), and the two section handles.
 */
public enum SelectionType {
    selectedTrack,
    trackSelection,
    selectedTrailWaypoint,
    selectedWaypoint,
    selectionHandle
}
