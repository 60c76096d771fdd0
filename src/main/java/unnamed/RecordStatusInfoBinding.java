/*
 * Data binding for the record status layout. It maps the layout's views into an eleven-slot array
 * and passes the buttons and the status text to the superclass. The layout has no bound
 * expressions, so a rebind only clears the dirty flag that the constructor sets before it calls
 * requestRebind.
 */
package unnamed;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.TextView;

import com.google.android.flexbox.FlexboxLayout;

import mitador.hikingtrailhk.R;

public final class RecordStatusInfoBinding extends MediaControlsHolder {

    public static final SparseIntArray viewsWithIds = new SparseIntArray();

    public long dirtyFlags = -1L;

    public final FrameLayout rootLayout;

    static
    {
        // Each id maps to its slot in the array that mapBindings fills; slots 0 and 1 hold the
        // root FrameLayout and the FlexboxLayout, which have no entry here.
        viewsWithIds.put(R.id.logger_status, 2);
        viewsWithIds.put(R.id.start_button, 3);
        viewsWithIds.put(R.id.continue_button, 4);
        viewsWithIds.put(R.id.stop_button, 5);
        viewsWithIds.put(R.id.log_waypoint_button, 6);
        viewsWithIds.put(R.id.close_button, 7);
        viewsWithIds.put(R.id.enable_gps_button, 8);
        viewsWithIds.put(R.id.clear_button, 9);
        viewsWithIds.put(R.id.save_button, 10);
    }

    public RecordStatusInfoBinding(View[] bindingComponents) {
        this(bindingComponents, BindingInflater.mapBindings(bindingComponents, 11, viewsWithIds));
    }

    private RecordStatusInfoBinding(View[] bindingComponents, Object[] objs) {
        // The casts pick slots by the table above, so a new view needs its id, its slot and the
        // array size of 11 changed together.
        super(
                bindingComponents[0],
                (Button)objs[9],
                (ImageButton)objs[7],
                (ImageButton)objs[4],
                (Button)objs[8],
                (Button)objs[6],
                (TextView)objs[2],
                (Button)objs[10],
                (ImageButton)objs[3],
                (ImageButton)objs[5]);
        this.rootLayout = (FrameLayout)objs[0];
        this.rootLayout.setTag(null);
        ((FlexboxLayout)objs[1]).setTag(null);
        setRootTag(bindingComponents);
        synchronized (this) {
            // Flag 1 marks the binding dirty, so hasPendingBindings reports true until
            // executeBindings runs.
            this.dirtyFlags = 1L;
        }
        requestRebind();
    }

    @Override
    public final void executeBindings() {
        synchronized (this) {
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
