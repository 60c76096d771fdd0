// Stand-in for recyclerview's RecyclerView.LayoutParams as ByteEncoder's copy of OrientationHelper reads it (the decoration insets are package-private).
package unnamed;

import android.graphics.Rect;
import android.view.ViewGroup;

public class ItemLayoutParams extends ViewGroup.MarginLayoutParams {
    public final Rect decorInsets = new Rect();

    public ItemLayoutParams(int width, int height) {
        super(width, height);
    }
}
