package unnamed;

/**
 * The owner of a context-info item with an ItemListener: whether its item is selected, and how it
 * shows a change.
 */
public abstract class ItemState {
    public boolean selected;

    public abstract void refresh();
}
