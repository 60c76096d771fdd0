/*
 * One reversible edit step. redo repeats the add or remove through the controller, and undo does
 * the opposite, both with the same index and the same waypoint object.
 */
package unnamed;

/**
 * Adds (kind 0) or removes (kind 1) one waypoint of the trail being edited, at index.
 */
public final class WaypointAction implements EditCommand {
    public final EditTrailController controller;
    public final int index;
    public final IndexedPoint waypoint;
    public final byte kind;

    public WaypointAction(EditTrailController controller, int index, IndexedPoint waypoint, byte kind) {
        this.controller = controller;
        this.index = index;
        this.waypoint = waypoint;
        this.kind = kind;
    }

    @Override
    public final void undo() {
        // Undoing an add removes the waypoint at index, and undoing a remove adds it back at that
        // index.
        if (kind == 0) {
            controller.removeWaypoint(index, waypoint);
        } else {
            controller.addWaypoint(index, waypoint);
        }
    }

    @Override
    public final void redo() {
        if (kind == 0) {
            controller.addWaypoint(index, waypoint);
        } else {
            controller.removeWaypoint(index, waypoint);
        }
    }
}
