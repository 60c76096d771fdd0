/*
 * Runnable that applies one of two actions to a toolbar, chosen by actionType at construction.
 */
package unnamed;

import androidx.appcompat.widget.Toolbar;

public final class ToolbarRunnable implements Runnable {

    public final byte actionType;
    public final Toolbar toolbar;

    public ToolbarRunnable(Toolbar toolbar, byte actionType) {
        this.actionType = actionType;
        this.toolbar = toolbar;
    }

    @Override
    public final void run() {
        switch (this.actionType) {
            case 0:
                MenuItemImpl currentExpandedItem;
                // Kind 0 collapses the action view of the item recorded as expandedItem. A missing
                // holder or item makes it do nothing.
                ToolbarMenuHolder menuHolder = toolbar.T;
                if (menuHolder == null) {
                    currentExpandedItem = null;
                } else {
                    currentExpandedItem = menuHolder.expandedItem;
                }
                if (currentExpandedItem != null) {
                    currentExpandedItem.collapseActionView();
                }
                break;

            // Any actionType other than 0 takes this branch.
            default:
                toolbar.n();
                break;
        }
    }
}
