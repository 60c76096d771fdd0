package unnamed;

/**
 * Makes the row holders of a list; kind 10 makes the rows of the trail list, kinds 1 and 2 those
 * of the batch export and batch import lists.
 */
public final class ListItemHelper {
    public final byte kind;

    public ListItemHelper(byte kind) {
        this.kind = kind;
    }

    public final BaseHolder createHolder() {
        switch (this.kind) {
            case 1:
            case 2:
                return new SelectableItemHolder(this.kind);
            case 10:
                return new TrailSelectionHolder();
            default:
                throw new IllegalArgumentException("No row holder of kind " + this.kind);
        }
    }
}
