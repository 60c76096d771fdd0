package unnamed;

import android.view.View;

import java.util.List;

/**
 * Maps a layout id and its inflated root view(s) to the layout's binding; null for a layout the
 * mapper does not know.
 */
public abstract class BindingMapper {
    /** The other mappers whose layouts this one relies on. */
    public abstract List collectDependencies();

    public abstract BindingInflater bindView(View view, int layoutId);

    public abstract BindingInflater bindViews(View[] views, int layoutId);
}
