package unnamed;

import android.view.View;

import java.util.ArrayList;

import mitador.hikingtrailhk.StatusInfoContainer;

/**
 * The status panel at the top of the map: a row of items (GPS, recording, following ...), each with
 * a detail view that shows below the row while its item is expanded. One item at most is expanded.
 * itemViews, detailViews and listeners are parallel lists. The controller lives as long as the app
 * and keeps its views; each new map activity hands in its container.
 */
public final class StatusInfoController {
    public ArrayList itemViews;
    public ArrayList detailViews;
    /** Told when its item is expanded by a tap; may be null. */
    public ArrayList listeners;
    public View selectedView;
    public StatusInfoContainer container;
    /** Tapping an item expands it, or collapses it when it is expanded already. */
    public ClickListener clickListener;
    /** Enabled while an item is expanded: back collapses it. */
    public SelectionListener backCallback;

    /** Adds an item at index; an index out of range appends. */
    public final void add(View item, View detail, Runnable listener, int index) {
        if (itemViews.contains(item)) {
            Log2.fail("Item has been added already.");
            return;
        }
        if (index < 0 || index > itemViews.size()) {
            index = itemViews.size();
        }
        itemViews.add(index, item);
        detailViews.add(index, detail);
        listeners.add(index, listener);
        item.setSelected(false);
        item.setOnClickListener(clickListener);
        if (container != null) {
            container.addItem(item, index);
            container.setVisibility(View.VISIBLE);
        }
    }

    public final void remove(View item) {
        int index = itemViews.indexOf(item);
        if (index < 0) {
            Log2.fail("Item does not exist.");
            return;
        }
        if (selectedView == item) {
            setExpanded(item, false);
        }
        item.setOnClickListener(null);
        itemViews.remove(index);
        detailViews.remove(index);
        listeners.remove(index);
        if (container != null) {
            container.itemsLayout.removeView(item);
            if (itemViews.isEmpty()) {
                container.setVisibility(View.GONE);
            }
        }
    }

    public final boolean isExpanded(View item) {
        return item != null && selectedView == item;
    }

    /** Expanding an item collapses the one expanded before. */
    public final void setExpanded(View item, boolean expanded) {
        int index = itemViews.indexOf(item);
        if (index < 0) {
            Log2.fail("Item does not exist.");
            return;
        }
        if (expanded == (selectedView == item)) {
            return;
        }
        if (selectedView != null) {
            selectedView.setSelected(false);
        }
        selectedView = expanded ? item : null;
        item.setSelected(expanded);
        if (container != null) {
            container.setDetailView(expanded ? (View) detailViews.get(index) : null);
        }
        backCallback.setEnabled(expanded);
    }

    /** Swaps an item's detail view; an expanded item shows the new one at once. */
    public final void replaceDetail(View item, View detail) {
        int index = itemViews.indexOf(item);
        if (index < 0) {
            Log2.fail("Item does not exist.");
            return;
        }
        detailViews.set(index, detail);
        if (selectedView == item && container != null) {
            container.setDetailView(detail);
        }
    }

    /** A tap on an item: it expands (and its listener runs) or collapses. */
    public final void onItemClicked(View item) {
        boolean expand = selectedView != item;
        setExpanded(item, expand);
        int index = itemViews.indexOf(item);
        if (expand && index >= 0 && listeners.get(index) != null) {
            ((Runnable) listeners.get(index)).run();
        }
    }
}
