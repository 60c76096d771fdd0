package unnamed;

import android.content.Context;
import android.util.TypedValue;

public final class ResourceUtils {
    /**
     * The colour that the context's theme gives the attribute, or fallback when the theme has none.
     */
    public static int resolveColor(Context context, int attr, int fallback) {
        TypedValue value = new TypedValue();
        if (!context.getTheme().resolveAttribute(attr, value, true)) {
            return fallback;
        }
        if (value.resourceId != 0) {
            return context.getColor(value.resourceId);
        }
        return value.data;
    }
}
