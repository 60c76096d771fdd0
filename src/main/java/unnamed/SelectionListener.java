package unnamed;

import androidx.activity.OnBackPressedCallback;

/**
 * A back press on the map screen, enabled only while its owner has something to undo: kind 0 clears
 * the trail editor's selection, kind 2 collapses the expanded status item, kind 3 clears the map
 * selection of the trail repository.
 */
public final class SelectionListener extends OnBackPressedCallback {
    public final Object owner;
    public final byte kind;

    public SelectionListener(Object owner, byte kind) {
        super(false);
        this.owner = owner;
        this.kind = kind;
    }

    @Override
    public final void handleOnBackPressed() {
        switch (kind) {
            case 0:
                ((EditTrailController) owner).clearSelection();
                return;
            case 2:
                StatusInfoController statusInfo = (StatusInfoController) owner;
                statusInfo.setExpanded(statusInfo.selectedView, false);
                return;
            default:
                RoutePathTouchListener selection = ((TrailRepository) owner).layerSync;
                selection.setTrackSelection(null, null, null);
                selection.setTrailSelection(null, null);
                selection.clearRouteSelection();
                selection.setSelectionKey(null);
                return;
        }
    }
}
