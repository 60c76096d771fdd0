package unnamed;

import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

/** Hands a view's touches to a gesture detector; the view handles those the detector leaves. */
public final class GestureTouchListener implements View.OnTouchListener {
    public final GestureDetector detector;
    public final byte kind;

    public GestureTouchListener(GestureDetector detector, byte kind) {
        this.detector = detector;
        this.kind = kind;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent event) {
        return detector.onTouchEvent(event);
    }
}
