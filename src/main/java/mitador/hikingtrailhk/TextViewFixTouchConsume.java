/*
 * A TextView whose touch result is whatever touchConsumed holds after super.onTouchEvent runs.
 * Because fixTouchConsume is always true, a touch counts as handled only if something sets
 * touchConsumed during that call. setTextViewHTML renders an HTML string into the view.
 */
package mitador.hikingtrailhk;

import android.content.Context;
import android.text.Html;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.TextView;

public class TextViewFixTouchConsume extends TextView {
    public final boolean fixTouchConsume = true;
    public boolean touchConsumed;

    public TextViewFixTouchConsume(Context context) {
        super(context);
    }

    public TextViewFixTouchConsume(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    // With the fix on, only touches flagged as consumed are reported as handled
    @Override
    public final boolean onTouchEvent(MotionEvent event) {
        // The flag is reset before each event, so a flag set by an earlier event cannot leak into
        // this one.
        touchConsumed = false;
        boolean parentConsumed = super.onTouchEvent(event);
        return fixTouchConsume ? touchConsumed : parentConsumed;
    }

    public void setTextViewHTML(String html) {
        // Flag 0 is Html.FROM_HTML_MODE_LEGACY. This two-argument overload needs API 24.
        Spanned sequence = Html.fromHtml(html, 0);
        SpannableStringBuilder strBuilder = new SpannableStringBuilder(sequence);
        setText(strBuilder);
    }
}
