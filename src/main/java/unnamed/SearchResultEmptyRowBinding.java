package unnamed;

import android.view.View;
import android.widget.TextView;

/**
 * Binding of search_result_empty_row, the search result list's row for the row of a section without results: the root text view.
 */
public final class SearchResultEmptyRowBinding extends BindingInflater {
    public final TextView text;

    public SearchResultEmptyRowBinding(View root) {
        super(null, root, 0);
        text = (TextView) root;
        root.setTag(null);
        setRootTag(new View[]{root});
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
