package unnamed;

import android.graphics.PointF;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * The trail editor's path cutter: a tap on a track splits it in two at the point nearest to the
 * tap. Both parts keep the cut point, and the cut is one step of the history.
 */
public final class PathCutterTool implements View.OnTouchListener {
    public final EditTrailController controller;

    public PathCutterTool(EditTrailController controller) {
        this.controller = controller;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent event) {
        EditTrailController controller = this.controller;
        if (event.getActionMasked() == MotionEvent.ACTION_UP && controller.selectOnTap) {
            int pointerIndex = event.getActionIndex();
            PointF pixel = controller.toPixelPoint(event, pointerIndex, null);
            GeodesicLatLng point = controller.toMapPoint(event, pointerIndex, null);
            List<PathSegment2> tracks = controller.editSession.iconItems;
            PathSegment2 track = EditTrailController.findNearestTrack(controller.distanceAtPixels(pixel, 20), null, point, tracks);
            if (track != null) {
                List<GeodesicLatLng> points = track.points;
                // endIndex is the vertex that starts the segment holding the cut point.
                PathSegment cut = GeodesicLatLng.traceRoute(points, point, false, null, 0);
                GeodesicLatLng cutPoint = cut.interpolate();
                ArrayList<GeodesicLatLng> first = new ArrayList<>(points.subList(0, cut.endIndex + 1));
                if (!cutPoint.equals(first.get(first.size() - 1))) first.add(cutPoint);
                ArrayList<GeodesicLatLng> second = new ArrayList<>();
                second.add(cutPoint);
                for (int i = cut.endIndex + 1; i < points.size(); i++) {
                    if (i > cut.endIndex + 1 || !points.get(i).equals(cutPoint)) second.add(points.get(i));
                }
                // A cut at either end of the track would leave a part without length.
                if (first.size() > 1 && second.size() > 1) {
                    int index = tracks.indexOf(track);
                    CallbackList command = new CallbackList();
                    command.addListener(new PendingOperation(controller, index, track, new PathSegment2(first), (byte) 0));
                    command.addListener(new SegmentAction(controller, index + 1, new PathSegment2(second), (byte) 0));
                    controller.addCommand(command);
                }
            } else {
                controller.selectAt(pixel, true);
            }
            controller.refreshUi();
        }
        return true;
    }
}
