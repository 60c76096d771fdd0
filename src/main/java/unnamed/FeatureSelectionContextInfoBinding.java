/*
 * Resolves the four views of the feature detail layout by id and keeps them as typed fields. The
 * single-view constructor wraps its root in an array so that both constructors share one path. The
 * first root becomes the binding's root.
 */
package unnamed;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import mitador.hikingtrailhk.R;

/**
 * Binding of feature_selection_context_info, the detail of a selected map feature.
 */
public final class FeatureSelectionContextInfoBinding extends BindingInflater {
    /**
     * Filled once by the static block before any constructor reads it. Each slot must match the
     * index cast below.
     */
    public static final SparseIntArray viewsWithIds = new SparseIntArray();

    static {
        viewsWithIds.put(R.id.feature_type, 1);
        viewsWithIds.put(R.id.feature_coordinates, 2);
        viewsWithIds.put(R.id.feature_detail, 3);
        viewsWithIds.put(R.id.action_button, 4);
    }

    public final TextView featureType;
    public final TextView featureCoordinates;
    public final TextView featureDetail;
    public final Button actionButton;

    public FeatureSelectionContextInfoBinding(View root) {
        this(new View[]{root});
    }

    public FeatureSelectionContextInfoBinding(View[] roots) {
        super(null, roots[0], 0);
        // The array size of 5 is the highest slot in viewsWithIds (4) plus one, for the root in
        // slot 0.
        Object[] views = mapBindings(roots, 5, viewsWithIds);
        featureType = (TextView) views[1];
        featureCoordinates = (TextView) views[2];
        featureDetail = (TextView) views[3];
        actionButton = (Button) views[4];
        setRootTag(roots);
    }

    /** The layout has no variables: nothing is pending. */
    @Override
    public final void executeBindings() {
    }

    @Override
    public final boolean hasPendingBindings() {
        return false;
    }
}
