package unnamed;

/**
 * Follows the map under the trail list (kind 4): while the list is filtered to the map area, a
 * camera move reruns the search.
 */
public final class MapChangeListener implements ObservableValue.Observer {
    public final TrailSelectionDialogFragment dialog;
    public final byte kind;

    public MapChangeListener(TrailSelectionDialogFragment dialog, byte kind) {
        this.dialog = dialog;
        this.kind = kind;
    }

    @Override
    public final void onChanged(Object value) {
        TrailSelectionDialogFragment dialog = this.dialog;
        if (dialog.binding != null && dialog.binding.mapAreaFilter.isChecked()) {
            dialog.updateSearch(false);
        }
    }
}
