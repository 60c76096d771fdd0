package unnamed;

import android.graphics.drawable.Drawable;
import android.view.GestureDetector;
import android.view.MotionEvent;

import mitador.hikingtrailhk.ClearableEditText;

/** A tap on the clear button at the end of a ClearableEditText empties it. */
public final class ClearTextGestureListener extends GestureDetector.SimpleOnGestureListener {
    public final ClearableEditText editText;
    public final byte kind;

    public ClearTextGestureListener(ClearableEditText editText, byte kind) {
        this.editText = editText;
        this.kind = kind;
    }

    /** Whether the touch is on the end drawable, which only the clear button uses. */
    public final boolean isOnClearButton(MotionEvent event) {
        Drawable clear = editText.getCompoundDrawables()[2];
        return clear != null
                && event.getX() >= editText.getWidth() - editText.getPaddingRight() - clear.getIntrinsicWidth();
    }

    @Override
    public final boolean onDown(MotionEvent event) {
        return isOnClearButton(event);
    }

    @Override
    public final boolean onSingleTapUp(MotionEvent event) {
        if (!isOnClearButton(event)) {
            return false;
        }
        editText.setText("");
        return true;
    }
}
