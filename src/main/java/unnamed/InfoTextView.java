package unnamed;

import android.content.Context;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * An item of the map's panels: kind 0 in the context info panel (below the map), kind 1 in the
 * status panel (above it). One line with its icon in front; a tap expands its detail view.
 */
public final class InfoTextView extends AppCompatTextView {
    public final byte kind;

    public InfoTextView(Context context, byte kind) {
        super(context);
        this.kind = kind;
        int padding = GeoUtils.dpToPx(context, 8);
        setPadding(padding, padding, padding, padding);
        setCompoundDrawablePadding(padding);
        setGravity(Gravity.CENTER_VERTICAL);
        setSingleLine(true);
        setEllipsize(TextUtils.TruncateAt.END);
        // Status items sit in a row and share it, context items take a line each.
        setMaxWidth(GeoUtils.dpToPx(context, kind == 1 ? 160 : 320));
        setTextSize(TypedValue.COMPLEX_UNIT_SP, kind == 1 ? 14 : 16);
        setClickable(true);
    }
}
