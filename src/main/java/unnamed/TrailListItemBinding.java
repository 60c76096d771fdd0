/*
 * Holds the views of one trail list row, which are handed to the constructor ready-made rather
 * than looked up from the root. dirtyFlags is the only state: executeBindings clears it and
 * hasPendingBindings reports it. Both run under the instance lock, so a change made on one thread
 * is seen on another.
 */
package unnamed;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import mitador.hikingtrailhk.PopupAnchorImageButton;
import mitador.hikingtrailhk.R;

/**
 * Views of one row of the trail list (layout trail_selection_item). DataBinderMapperImpl builds it.
 */
public final class TrailListItemBinding extends BindingInflater {
    /**
     * Maps each view id of the row layout to its slot in a binding array, 1 to 10; the constructor
     * shown here does not read it.
     */
    public static final SparseIntArray viewsWithIds = new SparseIntArray();

    static {
        viewsWithIds.put(R.id.safe_area, 1);
        viewsWithIds.put(R.id.trail_name, 2);
        viewsWithIds.put(R.id.trail_length_gain_loss, 3);
        viewsWithIds.put(R.id.trail_route, 4);
        viewsWithIds.put(R.id.trail_description, 5);
        viewsWithIds.put(R.id.button_grid, 6);
        viewsWithIds.put(R.id.edit_button, 7);
        viewsWithIds.put(R.id.menu_button, 8);
        viewsWithIds.put(R.id.color_button, 9);
        viewsWithIds.put(R.id.track_button, 10);
    }

    public final ImageButton colorButton;
    public final ImageButton editButton;
    public final ImageButton trackButton;
    public final PopupAnchorImageButton menuButton;
    public final RelativeLayout itemContainer;
    public final TextView descriptionText;
    public final TextView statsText;
    public final TextView nameText;
    public final TextView waypointsText;
    public final RelativeLayout rootLayout;
    /**
     * Nonzero while bindings wait to run; read and written only inside synchronized (this).
     */
    public long dirtyFlags;

    public TrailListItemBinding(View root, ImageButton colorButton, ImageButton editButton, ImageButton trackButton,
            PopupAnchorImageButton menuButton, RelativeLayout itemContainer, TextView descriptionText, TextView statsText,
            TextView nameText, TextView waypointsText, RelativeLayout rootLayout) {
        super(null, root, 0);
        this.colorButton = colorButton;
        this.editButton = editButton;
        this.trackButton = trackButton;
        this.menuButton = menuButton;
        this.itemContainer = itemContainer;
        this.descriptionText = descriptionText;
        this.statsText = statsText;
        this.nameText = nameText;
        this.waypointsText = waypointsText;
        this.rootLayout = rootLayout;
    }

    @Override
    public final void executeBindings() {
        // Nothing but the flags is bound, so running the bindings only clears them.
        synchronized (this) {
            dirtyFlags = 0;
        }
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            // True until executeBindings has cleared the flags.
            return dirtyFlags != 0;
        }
    }
}
