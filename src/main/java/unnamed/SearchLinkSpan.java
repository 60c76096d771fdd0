package unnamed;

import android.text.style.URLSpan;
import android.view.View;

/**
 * An example in the search hints (kind 0 a coordinate, 1 a type search, 2 a name): a tap
 * searches for its text, a type search in the brackets its link shows.
 */
public final class SearchLinkSpan extends URLSpan {
    public final MapSearchController controller;
    public final String searchText;
    public final byte kind;

    public SearchLinkSpan(MapSearchController controller, URLSpan span, String searchText, byte kind) {
        super(span.getURL());
        this.controller = controller;
        this.searchText = searchText;
        this.kind = kind;
    }

    @Override
    public final void onClick(View widget) {
        controller.open(kind == 1 ? "[" + searchText + "]" : searchText);
    }
}
