/*
 * Binds the twelve views of the values panel. The constructor finds them through an id-to-slot
 * table and casts each slot to its field's type. It then tags the roots, marks the binding dirty
 * and requests a rebind. The layout has no variables, so executeBindings only clears the dirty
 * flag, and hasPendingBindings then reports false.
 */
package unnamed;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import mitador.hikingtrailhk.LineChart;
import mitador.hikingtrailhk.R;

/**
 * The views of the values panel (track_controller_context_info): the chart with its progress and
 * trial texts, and the distance, elevation, altitude and time under the cursor.
 */
public final class TrackControllerContextInfoBinding extends BindingInflater {
    /**
     * Maps each view id to its slot in the array mapBindings returns; these numbers must match the
     * indexes the private constructor reads, e.g. R.id.time_label goes to slot 12 and is read as
     * views[12].
     */
    public static final SparseIntArray viewsWithIds = new SparseIntArray();

    static {
        viewsWithIds.put(R.id.chart, 1);
        viewsWithIds.put(R.id.progress_bar, 2);
        viewsWithIds.put(R.id.purchase_view, 3);
        viewsWithIds.put(R.id.trial_text, 4);
        viewsWithIds.put(R.id.distance_container, 5);
        viewsWithIds.put(R.id.distance_label, 6);
        viewsWithIds.put(R.id.elevation_container, 7);
        viewsWithIds.put(R.id.elevation_label, 8);
        viewsWithIds.put(R.id.altitude_container, 9);
        viewsWithIds.put(R.id.altitude_label, 10);
        viewsWithIds.put(R.id.time_container, 11);
        viewsWithIds.put(R.id.time_label, 12);
    }

    /**
     * Starts at -1, all bits set, so the binding counts as pending until the constructor body sets
     * it to 1 and executeBindings to 0.
     */
    public long dirtyFlags = -1L;
    public final LineChart chart;
    public final ProgressBar progressBar;
    public final View purchaseView;
    public final TextView trialText;
    public final View distanceContainer;
    public final TextView distanceLabel;
    public final View elevationContainer;
    public final TextView elevationLabel;
    public final View altitudeContainer;
    public final TextView altitudeLabel;
    public final View timeContainer;
    public final TextView timeLabel;

    public TrackControllerContextInfoBinding(View[] roots) {
        // 13 is the array size: slots 0 to 12, one more than the highest slot in viewsWithIds.
        this(roots, BindingInflater.mapBindings(roots, 13, viewsWithIds));
    }

    private TrackControllerContextInfoBinding(View[] roots, Object[] views) {
        // roots[0] becomes the binding's root, so roots must hold at least one view.
        super(null, roots[0], 0);
        chart = (LineChart) views[1];
        progressBar = (ProgressBar) views[2];
        purchaseView = (View) views[3];
        trialText = (TextView) views[4];
        distanceContainer = (View) views[5];
        distanceLabel = (TextView) views[6];
        elevationContainer = (View) views[7];
        elevationLabel = (TextView) views[8];
        altitudeContainer = (View) views[9];
        altitudeLabel = (TextView) views[10];
        timeContainer = (View) views[11];
        timeLabel = (TextView) views[12];
        setRootTag(roots);
        // Every read and write of dirtyFlags takes the binding's lock, so a check from another
        // thread sees the latest value.
        synchronized (this) {
            dirtyFlags = 1L;
        }
        requestRebind();
    }

    @Override
    public final void executeBindings() {
        synchronized (this) {
            dirtyFlags = 0L;
        }
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            // Any nonzero value, including the initial -1, means a rebind is still pending.
            return dirtyFlags != 0L;
        }
    }
}
