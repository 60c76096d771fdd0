/*
 * Data binding for a settings layout. A static table maps six view ids to slots in a seven-entry
 * array, and the constructor passes those slots to the superclass as two check boxes, a text view
 * and a clearable edit text. Pending work is tracked in a dirty-flag word guarded by the instance
 * monitor: construction marks it dirty and requests a rebind, and executeBindings clears it.
 */
package unnamed;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ScrollView;
import android.widget.TextView;

import mitador.hikingtrailhk.ClearableEditText;
import mitador.hikingtrailhk.R;

public final class SettingsBinding extends AbstractSettingsBinding
{
    public static final SparseIntArray sparseIds = new SparseIntArray();
    /**
     * -1 sets every bit, so the binding counts as pending until the constructor sets the flags to
     * 1.
     */
    public long dirtyFlags = -1L;

    static
    {
        sparseIds.put(R.id.trail_name_label, 1);
        sparseIds.put(R.id.trail_name, 2);
        sparseIds.put(R.id.trail_length_label, 3);
        sparseIds.put(R.id.trail_length, 4);
        sparseIds.put(R.id.simplify_route_checkbox, 5);
        sparseIds.put(R.id.clear_record_checkbox, 6);
    }

    public SettingsBinding(View root)
    {
        // Seven slots cover indices 0 to 6; index 0 is not in the id table and is used as the
        // ScrollView below.
        this(root, BindingInflater.mapBindings(root, 7, sparseIds));
    }

    private SettingsBinding(View root, Object[] mapBinder)
    {
        super(root, (CheckBox) mapBinder[6], (CheckBox) mapBinder[5], (TextView) mapBinder[4], (ClearableEditText) mapBinder[2]);
        ((ScrollView) mapBinder[0]).setTag(null);
        root.setTag(R.id.dataBinding, this);
        synchronized (this)
        {
            dirtyFlags = 1L;
        }
        requestRebind();
    }

    @Override
    public final void executeBindings()
    {
        synchronized (this)
        {
            // No views are updated here; executing bindings only clears the flags that
            // hasPendingBindings reads.
            dirtyFlags = 0L;
        }
    }

    @Override
    public final boolean hasPendingBindings()
    {
        synchronized (this) {
            // Any set bit means bindings are pending, and executeBindings is the only method here
            // that resets the flags to zero.
            if (dirtyFlags == 0L) {
                return false;
            }
            return true;
        }
    }
}
