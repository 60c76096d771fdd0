package unnamed;

import android.graphics.Color;
import android.graphics.Typeface;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.text.style.StyleSpan;

/**
 * Styles the text of the info panels: names in bold, labels (types, waypoint labels) smaller and
 * grey, coordinates in the chosen display format.
 */
public final class TextFormatter {
    public final CharSequence formatName(String name) {
        SpannableString text = new SpannableString(name);
        text.setSpan(new StyleSpan(Typeface.BOLD), 0, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return text;
    }

    public final CharSequence formatLabel(String label) {
        SpannableString text = new SpannableString(label);
        text.setSpan(new RelativeSizeSpan(0.85f), 0, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        text.setSpan(new ForegroundColorSpan(Color.GRAY), 0, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return text;
    }

    /**
     * The point in format (GeoUtils.formatCoordinate) after prefix.
     */
    public final CharSequence formatCoordinates(double latitude, double longitude, String format, String prefix) {
        return prefix + GeoUtils.formatCoordinate(latitude, longitude, format);
    }
}
