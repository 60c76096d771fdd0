/*
 * Marks one item handle as removed; toString prints the handle inside Removed[...].
 */
package unnamed;

public final class RemovedItem {
    public final ItemHandle item;

    public RemovedItem(ItemHandle itemHandle) {
        this.item = itemHandle;
    }

    @Override
    public final String toString() {
        return "Removed[" + this.item + "]";
    }
}
