package unnamed;

import android.view.GestureDetector;
import android.view.MotionEvent;

/**
 * Tells the trail editor's tools whether the touch that is ending was a tap: the detector sees
 * each event before the active tool does, so a tool reads selectOnTap when the finger goes up.
 */
public final class EditGestureListener extends GestureDetector.SimpleOnGestureListener {
    public final EditTrailController controller;
    public final byte kind;

    public EditGestureListener(EditTrailController controller, byte kind) {
        this.controller = controller;
        this.kind = kind;
    }

    @Override
    public final boolean onDown(MotionEvent event) {
        controller.selectOnTap = false;
        return true;
    }

    @Override
    public final boolean onSingleTapUp(MotionEvent event) {
        controller.selectOnTap = true;
        return true;
    }
}
