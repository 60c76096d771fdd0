// Stand-in for androidx's ListViewAutoScrollHelper as DispatchRunnable's copy of its scroll runnable reads it (its state is private): plain.
package unnamed;

import android.widget.ListView;

public class ListAutoScroller {
    public DropDownList target;
    public ScrollRamp scroller;
    public ListView listView;
    public boolean animating;
    public boolean needsReset;
    public boolean needsCancel;

    public boolean canScroll() {
        return listView != null && listView.canScrollList(1);
    }
}
