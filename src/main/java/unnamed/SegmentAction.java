/*
 * Records one track edit as an undoable command. Kind 0 adds the track on redo and removes it on
 * undo; any other kind does the reverse. Both directions use the same index and segment.
 */
package unnamed;

/**
 * Adds (kind 0) or removes (kind 1) one track of the trail being edited, at index.
 */
public final class SegmentAction implements EditCommand {
    public final EditTrailController controller;
    /**
     * Undo relies on the track list being as it was right after this edit, so commands are undone
     * in reverse order.
     */
    public final int index;
    public final PathSegment2 segment;
    public final byte kind;

    public SegmentAction(EditTrailController controller, int index, PathSegment2 segment, byte kind) {
        this.controller = controller;
        this.index = index;
        this.segment = segment;
        this.kind = kind;
    }

    @Override
    public final void undo() {
        if (kind == 0) {
            controller.removeTrack(index, segment);
        } else {
            controller.addTrack(index, segment);
        }
    }

    @Override
    public final void redo() {
        if (kind == 0) {
            controller.addTrack(index, segment);
        } else {
            controller.removeTrack(index, segment);
        }
    }
}
