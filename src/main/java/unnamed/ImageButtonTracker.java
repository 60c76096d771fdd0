package unnamed;

import android.view.View;
import android.widget.ImageButton;

public final class ImageButtonTracker extends BindingInflater {

    public final ImageButton imageButton;

    public long pendingFlags;

    public ImageButtonTracker(View view, ImageButton imagebutton) {
        super(null, view, 0);
        imageButton = imagebutton;
    }


    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            if (pendingFlags == 0L) {
                return false;
            }
        }
        return true;
    }

    @Override
    public final void executeBindings() {
        synchronized (this) {
            pendingFlags = 0L;
        }
    }

    public static final int DEFAULT_STATE;
    static{
        DEFAULT_STATE = 0;
    }

}
