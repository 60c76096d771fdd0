package unnamed;

import android.text.style.ClickableSpan;
import android.text.style.URLSpan;
import android.view.View;

/**
 * Takes the place of a link in a message. The "unlock" link opens the purchase dialog; any other
 * link opens as a plain link. owner is the dialog (kind 1) or the view (kind 6) showing the text.
 */
public final class SpanClickListener extends ClickableSpan {
    public final Object owner;
    public final URLSpan span;
    public final byte kind;

    public SpanClickListener(Object owner, URLSpan span, byte kind) {
        this.owner = owner;
        this.span = span;
        this.kind = kind;
    }

    @Override
    public final void onClick(View widget) {
        if ("unlock".equals(span.getURL())) {
            GeoUtils.showDialogFragment(PurchaseDialog.newInstance(), "purchase", null, false);
        } else {
            span.onClick(widget);
        }
    }
}
