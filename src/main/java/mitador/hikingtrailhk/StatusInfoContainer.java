/*
 * A vertical container with a divider between its children. Its first child comes from the
 * status_info_container layout. Items go into the flexbox items_flow_layout at a requested
 * position. At most one detail view is kept as the last child, below the items. Both adding
 * methods first detach the view from any previous parent and log a warning, because a view with a
 * parent cannot be added again.
 */
package mitador.hikingtrailhk;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.google.android.flexbox.FlexboxLayout;

import unnamed.Logger2;

public class StatusInfoContainer extends LinearLayout {
    public FlexboxLayout itemsLayout;

    public StatusInfoContainer(Context context) {
        super(context);
        initViews();
    }

    public StatusInfoContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public final void initViews() {
        setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        setOrientation(VERTICAL);
        setDividerDrawable(getContext().getDrawable(R.drawable.status_info_container_divider));
        setShowDividers(SHOW_DIVIDER_MIDDLE);

        // Passing this as the root attaches the inflated layout's children directly to this
        // container.
        inflate(getContext(), R.layout.status_info_container, this);
        itemsLayout = findViewById(R.id.items_flow_layout);
    }

    public final void addItem(View item, int index) {
        if (item.getParent() != null && item.getParent() instanceof ViewGroup) {
            Logger2.warn("Status item not removed properly: " + item);
            ((ViewGroup)item.getParent()).removeView(item);
        }
        // An out-of-range index appends. For example, with 3 items, index 3 or -1 adds at the end,
        // while index 1 inserts before the current second item.
        if (index < 0 || index >= itemsLayout.getChildCount()) {
            itemsLayout.addView(item);
        } else {
            itemsLayout.addView(item, index);
        }
    }

    public void setDetailView(View activeDetailView) {
        // The detail view is taken to be the last child only when there is more than one child.
        // This counts on the inflated layout adding exactly one direct child.
        View existingDetailView = getChildCount() > 1 ? getChildAt(getChildCount() - 1) : null;
        // Passing the current detail again does nothing. Passing null removes the current detail.
        if (existingDetailView != activeDetailView) {
            if (existingDetailView != null) {
                removeView(existingDetailView);
            }
            if (activeDetailView != null) {
                if (activeDetailView.getParent() != null && activeDetailView.getParent() instanceof ViewGroup) {
                    Logger2.warn("Status detail not removed properly: " + activeDetailView);
                    ((ViewGroup)activeDetailView.getParent()).removeView(activeDetailView);
                }
                addView(activeDetailView);
            }
        }
    }
}
