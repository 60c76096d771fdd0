/*
 * Data binding for a waypoint row with a name field and an icon button. The constructor maps the
 * root's views by id into a four-slot array and hands the icon and name views to the base class.
 * It then tags the root with this binding and requests a first rebind. dirtyFlags tracks whether a
 * rebind is pending.
 */
package unnamed;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;

import mitador.hikingtrailhk.ClearableEditText;
import mitador.hikingtrailhk.R;

public final class WaypointItemBinding extends WaypointNameBinding {

    public static final SparseIntArray VIEW_ID_TO_INDEX;

    public long dirtyFlags;

    static {
        // The three ids fill slots 1 to 3 of the four-slot view array.
        VIEW_ID_TO_INDEX = new SparseIntArray();
        WaypointItemBinding.VIEW_ID_TO_INDEX.put(R.id.waypoint_name_and_icon_label, 1);
        WaypointItemBinding.VIEW_ID_TO_INDEX.put(R.id.waypoint_name, 2);
        WaypointItemBinding.VIEW_ID_TO_INDEX.put(R.id.waypoint_icon, 3);
    }

    public WaypointItemBinding(View root) {
        this(root, BindingInflater.mapBindings(root, 4, VIEW_ID_TO_INDEX));
    }

    private WaypointItemBinding(View root, Object[] views) {
        super(root, (ImageButton) views[3], (ClearableEditText) views[2]);
        this.dirtyFlags = -1L;
        ((RelativeLayout) views[0]).setTag(null);
        root.setTag(R.id.dataBinding, this);
        synchronized (this) {
            this.dirtyFlags = 1L;
        }
        this.requestRebind();
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            // Resets the flags to zero, so hasPendingBindings reports false afterwards.
            this.dirtyFlags = 0L;
        }
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            return this.dirtyFlags != 0L;
        }
    }

}
