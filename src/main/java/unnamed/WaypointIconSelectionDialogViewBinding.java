package unnamed;

import android.view.View;
import android.widget.GridView;

/**
 * Binding of waypoint_icon_selection_dialog_view: the grid of waypoint symbols.
 */
public final class WaypointIconSelectionDialogViewBinding extends BindingInflater {
    public final GridView iconGrid;
    public long dirtyFlags;

    public WaypointIconSelectionDialogViewBinding(View root, GridView iconGrid) {
        super(null, root, 0);
        this.iconGrid = iconGrid;
    }

    @Override
    public final synchronized void executeBindings() {
        // The layout has no variables, so a rebind only clears the pending flag.
        dirtyFlags = 0L;
    }

    @Override
    public final synchronized boolean hasPendingBindings() {
        return dirtyFlags != 0L;
    }
}
