/*
 * A text view that never handles touches: onTouchEvent always returns false without calling super.
 * Touches therefore fall through to the parent, and touch-driven selection and clicks on this view
 * do not happen.
 */
package mitador.hikingtrailhk;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.appcompat.widget.AppCompatTextView;

public class TextViewStatic extends AppCompatTextView {
    public TextViewStatic(Context context) {
        super(context, null);
    }

    public TextViewStatic(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public final boolean onTouchEvent(MotionEvent event) {
        return false;
    }
}
