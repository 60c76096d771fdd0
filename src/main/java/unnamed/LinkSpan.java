/*
 * A ClickableSpan that opens the wrapped URLSpan's address in the browser when tapped. Any failure
 * is logged and reported with an error alert.
 */
package unnamed;

import android.content.Intent;
import android.net.Uri;
import android.text.style.ClickableSpan;
import android.text.style.URLSpan;
import android.view.View;

import mitador.hikingtrailhk.HikingTrailMapActivity;
import mitador.hikingtrailhk.R;

/**
 * A link in an info text that opens its address in the browser (kind 0).
 */
public final class LinkSpan extends ClickableSpan {
    public final URLSpan span;
    public final byte kind;

    public LinkSpan(URLSpan span, byte kind) {
        this.span = span;
        this.kind = kind;
    }

    @Override
    public final void onClick(View view) {
        try {
            // The intent starts from the map activity's static instance, not the tapped view's
            // context. If that instance is null, the catch below reports the error.
            HikingTrailMapActivity.instance.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(span.getURL())));
        } catch (Throwable th) {
            Logger2.e("Exception caught", th);
            GeoUtils.showAlertDialog(null, R.string.error, R.string.cannot_open_web_page, false);
        }
    }
}
