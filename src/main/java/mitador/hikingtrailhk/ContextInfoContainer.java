/*
 * A vertical layout that inflates a fixed layout into itself and holds two kinds of children:
 * items inside the inner items layout, and an optional detail view at index 0 of the container
 * itself. Both adding methods first detach a view from any other parent and log a warning, because
 * Android rejects adding a view that already has a parent.
 */
package mitador.hikingtrailhk;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import unnamed.Logger2;

public class ContextInfoContainer extends LinearLayout
{
    public final LinearLayout itemsLayout;

    public ContextInfoContainer(Context context)
    {
        super(context);
        setOrientation(VERTICAL);
        inflate(getContext(), R.layout.context_info_container, this);
        itemsLayout = findViewById(R.id.items_linear_layout);
    }

    public ContextInfoContainer(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        setOrientation(VERTICAL);
        inflate(getContext(), R.layout.context_info_container, this);
        itemsLayout = findViewById(R.id.items_linear_layout);
    }

    /**
     * beforeKey is an insertion index into itemsLayout; negative or out-of-range values append.
     * Example: with 3 items, beforeKey 1 inserts at position 1, while 3 or -1 appends at the end.
     */
    public final void addItem(View item, int beforeKey)
    {
        if (item.getParent() != null && item.getParent() instanceof ViewGroup)
        {
            Logger2.warn("Context item not removed properly: " + item);
            ((ViewGroup)item.getParent()).removeView(item);
        }
        if (beforeKey >= 0 && beforeKey < itemsLayout.getChildCount())
            itemsLayout.addView(item, beforeKey);
        else
            itemsLayout.addView(item);
    }

    public void setDetailView(View detailView)
    {
        // The child at index 0 counts as the current detail view only when the container has more
        // than one child.
        View oldDetailView = getChildCount() > 1 ? getChildAt(0) : null;
        // Passing the view already shown does nothing; passing null only removes the current one.
        if (oldDetailView == detailView)
            return;
        if (oldDetailView != null)
            removeView(oldDetailView);
        if (detailView != null)
        {
            if (detailView.getParent() != null && detailView.getParent() instanceof ViewGroup)
            {
                Logger2.warn("Context detail not removed properly: " + detailView);
                ((ViewGroup)detailView.getParent()).removeView(detailView);
            }
            addView(detailView, 0);
        }
    }
}
