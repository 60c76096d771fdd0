/*
 * Shows suggestions when the search input gains focus, and empties and hides them when it loses
 * focus.
 */
package unnamed;

import android.view.View;

/**
 * Suggestions show while the search input has the focus.
 */
public final class SearchFocusListener implements View.OnFocusChangeListener {
    public final MapSearchController controller;

    public SearchFocusListener(MapSearchController controller) {
        this.controller = controller;
    }

    @Override
    public final void onFocusChange(View view, boolean hasFocus) {
        if (hasFocus) {
            controller.updateSuggestions(true);
        } else if (controller.suggestionSection != null) {
            controller.suggestionSection.items.clear();
            controller.showSuggestions(false);
        }
    }
}
