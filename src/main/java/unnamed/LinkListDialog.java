/*
 * Builds an AlertDialog list from the link arguments. On a tap it starts a view intent for the
 * address at the tapped index. A failure to open is logged and shown as an error alert rather than
 * crashing.
 */
package unnamed;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import androidx.appcompat.app.AlertDialog;

import mitador.hikingtrailhk.R;

/**
 * Lists links (arguments linkTexts and linkHrefs, and an optional title) and opens the one tapped
 * in the browser. A link without text shows its address.
 */
public final class LinkListDialog extends BaseDialogFragment2 {

    @Override
    public final Dialog onCreateDialog(Bundle savedInstanceState) {
        String[] linkTexts = arguments.getStringArray("linkTexts");
        final String[] linkHrefs = arguments.getStringArray("linkHrefs");
        String[] items = new String[linkTexts.length];
        for (int i = 0; i < items.length; i++) {
            // A text that is null or empty falls back to its address, so no row is blank.
            items[i] = linkTexts[i] == null || linkTexts[i].isEmpty() ? linkHrefs[i] : linkTexts[i];
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(getHostActivity());
        // The title is a string resource id and is set only when the caller put one in the
        // arguments.
        if (arguments.containsKey("title")) {
            builder.setTitle(arguments.getInt("title"));
        }
        builder.setItems(items, (dialog, which) -> {
            // The catch covers cases such as no app on the device being able to open the address.
            try {
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(linkHrefs[which])));
            } catch (Throwable th) {
                Logger2.e("Exception caught", th);
                GeoUtils.showAlertDialog(null, R.string.error, R.string.cannot_open_web_page, false);
            }
        });
        // Cancel has no listener and only closes the dialog.
        builder.setNegativeButton(android.R.string.cancel, null);
        return builder.create();
    }
}
