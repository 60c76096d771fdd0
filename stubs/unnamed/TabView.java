// Stand-in for material's TabLayout.TabView, whose content-size getters are package-private: plain.
package unnamed;

import android.content.Context;
import android.widget.LinearLayout;

public class TabView extends LinearLayout {
    public TabView(Context context) {
        super(context);
    }

    public int getContentWidth() {
        return getWidth();
    }

    public int getContentHeight() {
        return getHeight();
    }
}
