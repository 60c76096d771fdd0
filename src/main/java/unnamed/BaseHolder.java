package unnamed;

import android.view.View;

/**
 * The views of one list row: bound once to the row's view, then to each item shown in it.
 */
public abstract class BaseHolder {
    public abstract int getLayoutId();

    public abstract void bindViews(View view, TrailSelectionAdapter adapter);

    public abstract void bindItem(Object item);
}
