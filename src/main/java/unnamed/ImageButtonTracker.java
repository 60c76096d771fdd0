/*
 * Binding holder for a view and its image button. Pending work is tracked as bits in dirtyFlags,
 * and executing bindings only clears them under this object's lock without touching the button.
 */
package unnamed;

import android.view.View;
import android.widget.ImageButton;

public final class ImageButtonTracker extends BindingInflater {

    public final ImageButton iconButton;

    public long dirtyFlags;

    public ImageButtonTracker(View view, ImageButton imagebutton) {
        super(null, view, 0);
        iconButton = imagebutton;
    }


    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags == 0L) {
                return false;
            }
        }
        return true;
    }

    @Override
    public final void executeBindings() {
        synchronized (this) {
            dirtyFlags = 0L;
        }
    }

    public static final int DEFAULT_STATE;
    static{
        DEFAULT_STATE = 0;
    }

}
