package unnamed;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

/**
 * The keyboard's search (or enter) key in the search input runs the search and hides the keyboard.
 */
public final class SearchEditorActionListener implements TextView.OnEditorActionListener {
    public final MapSearchController controller;

    public SearchEditorActionListener(MapSearchController controller) {
        this.controller = controller;
    }

    @Override
    public final boolean onEditorAction(TextView view, int actionId, KeyEvent event) {
        if (actionId != EditorInfo.IME_ACTION_SEARCH && (event == null || event.getKeyCode() != KeyEvent.KEYCODE_ENTER)) {
            return false;
        }
        controller.app.inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
        controller.search(true);
        return true;
    }
}
