package unnamed;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Follows the text of a search field: kind 0 refreshes the map search's suggestions, kind 1 runs
 * the trail list's search.
 */
public final class SearchTextWatcher implements TextWatcher {
    public final Object owner;
    public final byte kind;

    public SearchTextWatcher(Object owner, byte kind) {
        this.owner = owner;
        this.kind = kind;
    }

    @Override
    public final void beforeTextChanged(CharSequence text, int start, int count, int after) {
    }

    @Override
    public final void onTextChanged(CharSequence text, int start, int before, int count) {
    }

    @Override
    public final void afterTextChanged(Editable text) {
        if (this.kind == 0) {
            ((MapSearchController) this.owner).updateSuggestions(true);
        } else {
            ((TrailSelectionDialogFragment) this.owner).updateSearch(false);
        }
    }
}
