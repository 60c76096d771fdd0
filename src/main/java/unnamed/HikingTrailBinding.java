/*
 * Binds the views of one layout. The static table maps each view id to a slot in an array that
 * BindingInflater.mapBindings fills from the root view. The private constructor casts chosen slots
 * to their view types and hands them to the superclass. dirtyFlags holds pending work:
 * construction sets it to 1 and requests a rebind, executeBindings clears it because there are no
 * variables to apply, and hasPendingBindings reports whether it is non-zero.
 */
package unnamed;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;

import com.google.android.material.tabs.TabLayout;

import mitador.hikingtrailhk.LineChart;
import mitador.hikingtrailhk.MyToolbar;
import mitador.hikingtrailhk.R;

public final class HikingTrailBinding extends TrailDetailBinding2 {
    /**
     * Slots 1 to 33 are listed here. Slot 0 is absent, and the constructor reads it as the root
     * RelativeLayout.
     */
    public static final SparseIntArray idToIndex = new SparseIntArray();
    /**
     * -1 sets every bit until the constructor narrows the value to 1.
     */
    public long dirtyFlags = -1L;

    static {
        idToIndex.put(R.id.action_toolbar, 1);
        idToIndex.put(R.id.scroll_view, 2);
        idToIndex.put(R.id.elevation_profile, 3);
        idToIndex.put(R.id.elevation_profile_note, 4);
        idToIndex.put(R.id.fit_chart_to_screen_button, 5);
        idToIndex.put(R.id.set_chart_x_y_ratio_button, 6);
        idToIndex.put(R.id.tab_layout, 7);
        idToIndex.put(R.id.computed_profile_fragment, 8);
        idToIndex.put(R.id.horizontal_and_slope_length_label, 9);
        idToIndex.put(R.id.horizontal_and_slope_length, 10);
        idToIndex.put(R.id.min_and_max_elevation_label, 11);
        idToIndex.put(R.id.min_and_max_elevation, 12);
        idToIndex.put(R.id.elevation_gain_and_loss_label, 13);
        idToIndex.put(R.id.elevation_gain_and_loss, (int) 14);
        idToIndex.put(R.id.flat_speed_label, 15);
        idToIndex.put(R.id.flat_speed, 16);
        idToIndex.put(R.id.climb_speed_label, 17);
        idToIndex.put(R.id.climb_speed, 18);
        idToIndex.put(R.id.estimated_time_label, 19);
        idToIndex.put(R.id.estimated_time, 20);
        idToIndex.put(R.id.recorded_profile_fragment, 21);
        idToIndex.put(R.id.recorded_horizontal_and_slope_length_label, 22);
        idToIndex.put(R.id.recorded_horizontal_and_slope_length, 23);
        idToIndex.put(R.id.recorded_min_and_max_elevation_label, 24);
        idToIndex.put(R.id.recorded_min_and_max_elevation, 25);
        idToIndex.put(R.id.recorded_elevation_gain_and_loss_label, 26);
        idToIndex.put(R.id.recorded_elevation_gain_and_loss, 27);
        idToIndex.put(R.id.recorded_time_label, 28);
        idToIndex.put(R.id.recorded_time, 29);
        idToIndex.put(R.id.loading_indicator, 30);
        idToIndex.put(R.id.ad_fragment_container, 31);
        idToIndex.put(R.id.ad_fragment, 32);
        idToIndex.put(R.id.unsafe_area_bottom, 33);
    }

    public HikingTrailBinding(View root) {
        // 34 gives one slot for each index from 0 to 33, so every index in the table fits.
        this(root, BindingInflater.mapBindings(root, 34, idToIndex));

    }
    private HikingTrailBinding(View root, Object[] bindings) {
        // Only some slots are passed on. Slots 4, 9, 11, 13, 15, 17, 19, 22, 24, 26, 28 and 31 are
        // mapped but not handed over. Each cast must match the view type in the layout, or a
        // ClassCastException is thrown.
        super(root, (MyToolbar) bindings[1], (FrameLayout) bindings[32],
                (Spinner) bindings[18], (RelativeLayout) bindings[8], (TextView) bindings[14],
                (LineChart) bindings[3], (TextView) bindings[20],
                (ImageButton) bindings[5], (Spinner) bindings[16], (TextView) bindings[10],
                (ProgressBar) bindings[30], (TextView) bindings[12], (TextView) bindings[27],
                (TextView) bindings[23], (TextView) bindings[25], (RelativeLayout) bindings[21],
                (TextView) bindings[29], (ScrollView) bindings[2], (ImageButton) bindings[6],
                (TabLayout) bindings[7], (FrameLayout) bindings[33]);
        ((RelativeLayout) bindings[0]).setTag(null);
        // Stores this binding on the root view under the dataBinding tag key, so it can be looked
        // up from that view.
        root.setTag(R.id.dataBinding, this);
        // dirtyFlags is read and written under this object's lock here, in executeBindings and in
        // hasPendingBindings.
        synchronized (this) {
            dirtyFlags = 1L;
        }
        // Asks for a rebind so the flag set just above is acted on.
        requestRebind();
    }

    @Override
    public final void executeBindings() {
        synchronized (this) {
            // There are no bound variables, so executing the bindings only clears the flags.
            dirtyFlags = 0L;
        }
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            return dirtyFlags != 0;
        }
    }
}
