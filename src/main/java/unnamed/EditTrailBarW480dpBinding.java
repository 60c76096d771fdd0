package unnamed;

import android.util.SparseIntArray;
import android.view.View;

/**
 * Binding of the wide (layout-w480dp) edit_trail_bar, which holds the same views.
 */
public final class EditTrailBarW480dpBinding extends EditTrailBarBinding {
    public static final SparseIntArray viewsWithIds = EditTrailBarBinding.viewsWithIds;

    public EditTrailBarW480dpBinding(View[] roots) {
        super(roots);
    }
}
