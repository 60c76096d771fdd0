// Stand-in for appcompat's DropDownListView (package-private) as DispatchRunnable's copies of its runnables read it: plain.
package unnamed;

import android.content.Context;
import android.widget.ListView;

public class DropDownList extends ListView {
    public Object pendingHover;

    public DropDownList(Context context) {
        super(context);
    }

    @Override
    public void drawableStateChanged() {
        super.drawableStateChanged();
    }
}
