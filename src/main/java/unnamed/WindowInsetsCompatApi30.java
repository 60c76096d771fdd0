/*
 * Insets implementation for API 30 that reads the platform WindowInsets directly, converting the
 * compat type mask with InsetsTypes.toPlatformType and wrapping each result with Insets.b.
 */
package unnamed;

import android.view.View;
import android.view.WindowInsets;

public class WindowInsetsCompatApi30 extends WindowInsetsCompatBase {
    /**
     * Compat wrapper around the platform's WindowInsets.CONSUMED, with null as the second
     * argument.
     */
    public static final InsetsCompat CONSUMED = InsetsCompat.wrap(WindowInsets.CONSUMED, null);

    public WindowInsetsCompatApi30(InsetsCompat rootWindowInsets2, WindowInsets windowInsets) {
        super(rootWindowInsets2, windowInsets);
    }

    /**
     * Left empty, so this level does nothing when the root view changes.
     */
    @Override
    public void onRootViewChanged(View view) {
    }

    @Override
    public Insets getInsetsIgnoringVisibility(int typeMask) {
        // Unlike getInsets, returns insets for the types whether or not they are currently
        // visible.
        return Insets.b(this.platformInsets.getInsetsIgnoringVisibility(InsetsTypes.toPlatformType(typeMask)));
    }

    @Override
    public Insets getInsets(int typeMask) {
        return Insets.b(this.platformInsets.getInsets(InsetsTypes.toPlatformType(typeMask)));
    }
}
