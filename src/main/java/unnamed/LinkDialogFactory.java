/*
 * Splits the LinkEntry list into two arrays, one of texts and one of addresses, so they fit in a
 * Bundle. It then hands them as arguments to a new LinkListDialog.
 */
package unnamed;

import android.os.Bundle;

import java.util.ArrayList;

/**
 * Builds the dialog that lists links (LinkEntry: text and address) to open in the browser.
 */
public final class LinkDialogFactory {
    public static LinkListDialog createDialog(ArrayList links) {
        String[] linkTexts = new String[links.size()];
        String[] linkHrefs = new String[links.size()];
        // Both arrays share index i, and the dialog pairs a text with its address by that
        // position.
        for (int i = 0; i < links.size(); i++) {
            LinkEntry link = (LinkEntry) links.get(i);
            linkTexts[i] = link.text;
            linkHrefs[i] = link.href;
        }
        LinkListDialog dialog = new LinkListDialog();
        Bundle bundle = new Bundle();
        bundle.putStringArray("linkTexts", linkTexts);
        bundle.putStringArray("linkHrefs", linkHrefs);
        dialog.setArguments(bundle);
        return dialog;
    }
}
