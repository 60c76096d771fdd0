/*
 * A GestureHostView that passes every touch event to a GestureDetector. The detector reports
 * recognized gestures through a GestureListenerAdapter bound to this view, and onTouchEvent
 * returns whether the detector consumed the event.
 */
package unnamed;

import android.content.Context;
import android.view.GestureDetector;
import android.view.MotionEvent;

public final class GestureTouchView extends GestureHostView {
    public final GestureDetector gestureDetector;

    public GestureTouchView(Context context, GestureCallback callback) {
        super(context, callback);
        GestureListenerAdapter listener = new GestureListenerAdapter(this);
        this.gestureDetector = new GestureDetector(context, listener);
    }

    @Override
    public final boolean onTouchEvent(MotionEvent event) {
        return this.gestureDetector.onTouchEvent(event);
    }
}
