package unnamed;

import android.view.View;

/** A tap on an item of the context info panel selects it, or clears it when it is selected. */
public final class ItemClickListener implements View.OnClickListener {
    public final ItemSelectionManager manager;

    public ItemClickListener(ItemSelectionManager manager) {
        this.manager = manager;
    }

    @Override
    public final void onClick(View view) {
        manager.setSelectedItem(view, false);
    }
}
