package unnamed;

/**
 * What an item of the context-info panel (ItemSelectionManager) runs when it is selected; its
 * owner hears when the item is deselected. The values panel (RecordedValuesController) gives one;
 * the other items give none (null).
 */
public abstract class ItemListener {
    public ItemState owner;

    public abstract void onSelected();
}
