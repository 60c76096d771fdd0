/*
 * Adds the names found by a suggestion search to the controller's suggestion section, then shows
 * that section.
 */
package unnamed;

import java.util.ArrayList;

/**
 * Takes the names a text search found for the text being typed and shows them as suggestions.
 */
public final class SuggestionCallback extends SearchCallback {
    public final MapSearchController controller;
    public final boolean scrollToTop;

    public SuggestionCallback(MapSearchController controller, boolean scrollToTop) {
        this.controller = controller;
        this.scrollToTop = scrollToTop;
    }

    @Override
    public final void onSuccess(ArrayList names) {
        MapSearchController controller = this.controller;
        // Clearing suggestionTask on success and on failure marks that the search has ended.
        controller.suggestionTask = null;
        if (names != null) {
            controller.suggestionSection.items.addAll(names);
        }
        controller.showSuggestions(scrollToTop);
    }

    @Override
    public final void onFailure(Throwable error) {
        // A failed search adds no names but still shows the section as it stands.
        SearchCallback.logError("Exception caught", error);
        controller.suggestionTask = null;
        controller.showSuggestions(scrollToTop);
    }
}
