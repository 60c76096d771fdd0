/*
 * Clickable span that wraps a URLSpan and decides what a tap does. A link that starts with the
 * wiki-feature prefix opens a dialog built from two label-and-value pairs. Any other link is
 * opened with a VIEW intent through the main map activity's static instance. After either path,
 * the text selection is cleared.
 */
package unnamed;

import android.content.Intent;
import android.net.Uri;
import android.text.Selection;
import android.text.Spannable;
import android.text.style.ClickableSpan;
import android.text.style.URLSpan;
import android.view.View;
import android.widget.TextView;

import java.util.ArrayList;

import mitador.hikingtrailhk.HikingTrailMapActivity;
import mitador.hikingtrailhk.R;

public final class WikiLinkSpan extends ClickableSpan {
    public final URLSpan span;
    public final String label1;
    public final String value1;
    public final String label2;
    public final String value2;

    public WikiLinkSpan(URLSpan span, String label1, String value1, String label2, String value2) {
        this.span = span;
        this.label1 = label1;
        this.value1 = value1;
        this.label2 = label2;
        this.value2 = value2;
    }

    @Override
    public final void onClick(View view) {
        // The two pairs are passed in constructor order to a dialog shown under the tag
        // "open_wiki".
        if (this.span.getURL().startsWith("hikingapp://feature/wiki")) {
            ArrayList entries = new ArrayList(2);
            entries.add(new LinkEntry(this.label1, this.value1));
            entries.add(new LinkEntry(this.label2, this.value2));
            GeoUtils.showDialogFragment(LinkDialogFactory.createDialog(entries), "open_wiki", null, false);
        } else {
            // Any Throwable, such as no app being able to handle the URL, is logged and reported
            // with an error alert instead of escaping from the tap.
            try {
                HikingTrailMapActivity.instance.startActivity(new Intent("android.intent.action.VIEW", Uri.parse(this.span.getURL())));
            } catch (Throwable e) {
                Logger2.e("Exception caught", e);
                GeoUtils.showAlertDialog(null, R.string.error, R.string.cannot_open_web_page, false);
            }
        }
        // Clearing the selection removes any highlight left on the text after the tap; the cast
        // requires the TextView's text to be Spannable.
        if (view instanceof TextView) {
            Selection.removeSelection((Spannable) ((TextView) view).getText());
        }
    }
}
