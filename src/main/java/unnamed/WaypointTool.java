package unnamed;

import android.view.MotionEvent;
import android.view.View;

/**
 * The trail editor's waypoint tool: a tap on a waypoint or track selects it, a tap anywhere else
 * adds a waypoint there.
 */
public final class WaypointTool implements View.OnTouchListener {
    public final EditTrailController controller;

    public WaypointTool(EditTrailController controller) {
        this.controller = controller;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent event) {
        EditTrailController controller = this.controller;
        if (event.getActionMasked() == MotionEvent.ACTION_UP && controller.selectOnTap) {
            int index = event.getActionIndex();
            if (!controller.selectAt(controller.toPixelPoint(event, index, null), false)) {
                controller.appendWaypoint(new IndexedPoint(controller.toMapPoint(event, index, null), null, null, (byte) 0));
            }
            controller.refreshUi();
        }
        return true;
    }
}
