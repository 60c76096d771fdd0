/*
 * Finds the trail list dialog's sixteen views once, at construction, and keeps them in final
 * fields. The public constructor gets the views from mapBindings and passes the array to the
 * private one, which casts each slot to its view type. Nothing is bound later, so executeBindings
 * does nothing and hasPendingBindings is always false.
 */
package unnamed;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.Spinner;
import android.widget.TextView;

import mitador.hikingtrailhk.MyToolbar;
import mitador.hikingtrailhk.R;

/**
 * Views of the trail list dialog (layout trail_selection_dialog).
 */
public final class TrailSelectionDialogBinding extends BindingInflater {
    /**
     * Gives each view id its slot in the mapBindings array, 1 to 15; slot 0 has no entry here and
     * is read as outerContainer.
     */
    public static final SparseIntArray viewsWithIds = new SparseIntArray();

    static {
        viewsWithIds.put(R.id.toolbar, 1);
        viewsWithIds.put(R.id.filter_panel, 2);
        viewsWithIds.put(R.id.inner_container, 3);
        viewsWithIds.put(R.id.search_edit_text, 4);
        viewsWithIds.put(R.id.category_spinner, 5);
        viewsWithIds.put(R.id.region_spinner, 6);
        viewsWithIds.put(R.id.shown_filter, 7);
        viewsWithIds.put(R.id.map_area_filter, 8);
        viewsWithIds.put(R.id.length_label, 9);
        viewsWithIds.put(R.id.length_seek_bar_container, 10);
        viewsWithIds.put(R.id.clear_button, 11);
        viewsWithIds.put(R.id.result_list_view, 12);
        viewsWithIds.put(R.id.empty_view, 13);
        viewsWithIds.put(R.id.loading, 14);
        viewsWithIds.put(R.id.footer, 15);
    }

    public final LinearLayout outerContainer;
    public final MyToolbar toolbar;
    public final LinearLayout filterPanel;
    public final LinearLayout innerContainer;
    public final EditText searchEditText;
    public final Spinner categorySpinner;
    public final Spinner regionSpinner;
    public final CheckBox shownFilter;
    public final CheckBox mapAreaFilter;
    public final TextView lengthLabel;
    public final FrameLayout lengthSeekBarContainer;
    public final Button clearButton;
    public final ListView resultListView;
    public final TextView emptyView;
    public final ProgressBar loading;
    public final FrameLayout footer;

    public TrailSelectionDialogBinding(View root) {
        // 16 is one more than the highest slot, 15, so every slot from 0 can be read.
        this(root, BindingInflater.mapBindings(root, 16, viewsWithIds));
    }

    private TrailSelectionDialogBinding(View root, Object[] bindings) {
        super(null, root, 0);
        // A cast throws ClassCastException if the layout's view in a slot is of another type, so
        // the types here must follow the layout.
        outerContainer = (LinearLayout) bindings[0];
        toolbar = (MyToolbar) bindings[1];
        filterPanel = (LinearLayout) bindings[2];
        innerContainer = (LinearLayout) bindings[3];
        searchEditText = (EditText) bindings[4];
        categorySpinner = (Spinner) bindings[5];
        regionSpinner = (Spinner) bindings[6];
        shownFilter = (CheckBox) bindings[7];
        mapAreaFilter = (CheckBox) bindings[8];
        lengthLabel = (TextView) bindings[9];
        lengthSeekBarContainer = (FrameLayout) bindings[10];
        clearButton = (Button) bindings[11];
        resultListView = (ListView) bindings[12];
        emptyView = (TextView) bindings[13];
        loading = (ProgressBar) bindings[14];
        footer = (FrameLayout) bindings[15];
        // Clears the plain tag of the slot 0 view; the binding itself goes under the dataBinding
        // key on root just below.
        outerContainer.setTag(null);
        root.setTag(R.id.dataBinding, this);
    }

    @Override
    public final void executeBindings() {
    }

    @Override
    public final boolean hasPendingBindings() {
        // No state can change, so no binding is ever pending.
        return false;
    }
}
