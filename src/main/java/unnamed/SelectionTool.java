package unnamed;

import android.view.MotionEvent;
import android.view.View;

import mitador.hikingtrailhk.MyApplication;

/**
 * The trail editor's selection tool: a tap selects the waypoint, track handle or track under the
 * finger, or clears the selection when nothing is there.
 */
public final class SelectionTool implements View.OnTouchListener {
    public final byte kind;

    public SelectionTool(byte kind) {
        this.kind = kind;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent event) {
        EditTrailController controller = MyApplication.appContext.editTrailController;
        if (event.getActionMasked() == MotionEvent.ACTION_UP && controller.selectOnTap) {
            controller.selectAt(controller.toPixelPoint(event, event.getActionIndex(), null), true);
            controller.refreshUi();
        }
        return true;
    }
}
