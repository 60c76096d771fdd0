package unnamed;

/**
 * A row of the batch export list (a Trail) or of the batch import list (a backup's
 * MapMarkerMessage): whether it can be chosen, and whether it is.
 */
public final class SelectableItem {
    public final Object item;
    public final boolean selectable;
    public boolean selected;

    public SelectableItem(Object item, boolean selectable) {
        this.item = item;
        this.selectable = selectable;
    }
}
