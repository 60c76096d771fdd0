/*
 * Undoable edit that keeps a target controller, an operation id and two values. redo passes
 * firstArg then secondArg to the controller, and undo passes them in the reverse order, so one
 * undo cancels one redo. Kind 0 replaces a track segment, and every other kind replaces a
 * waypoint.
 */
package unnamed;

public final class PendingOperation implements EditCommand {
    public final byte kind;
    public final EditTrailController target;
    public final int operationId;
    public final Object firstArg;
    public final Object secondArg;

    public PendingOperation(EditTrailController trailController, int id, Object first, Object second,
                            byte operationType) {
        kind = operationType;
        target = trailController;
        operationId = id;
        firstArg = first;
        secondArg = second;
    }

    @Override
    public final void undo() {
        // Any kind other than 0 takes the waypoint branch, so both values must then be
        // IndexedPoint, or the casts fail.
        switch (kind) {
            case 0:
                target.replaceTrack(operationId, (PathSegment2) secondArg, (PathSegment2) firstArg);
                break;
            default:
                target.replaceWaypoint(operationId, (IndexedPoint) secondArg,
                                       (IndexedPoint) firstArg);
                break;
        }
    }

    @Override
    public final void redo() {
        switch (kind) {
            case 0:
                target.replaceTrack(operationId, (PathSegment2) firstArg, (PathSegment2) secondArg);
                break;
            default:
                target.replaceWaypoint(operationId, (IndexedPoint) firstArg,
                                       (IndexedPoint) secondArg);
                break;
        }
    }
}
