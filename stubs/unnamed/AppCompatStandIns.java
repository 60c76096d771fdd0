// Stand-ins for appcompat helpers that ElevationCalculator's copy of AppCompatImageHelper calls under their obfuscated
// names but that appcompat keeps package-private: DrawableUtils (ur) and the tint step of ResourceManagerInternal (xz0).
package unnamed;

import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.Drawable;

import androidx.appcompat.widget.DrawableUtils;
import androidx.appcompat.widget.TintInfo;

final class ur {
    static void a(Drawable drawable) {
    }

    static PorterDuff.Mode c(int value, PorterDuff.Mode defaultMode) {
        return DrawableUtils.parseTintMode(value, defaultMode);
    }
}

final class xz0 {
    static void i(Drawable drawable, TintInfo tint, int[] state) {
        if (tint.mHasTintList || tint.mHasTintMode) {
            int color = tint.mHasTintList ? tint.mTintList.getColorForState(state, 0) : 0;
            PorterDuff.Mode mode = tint.mHasTintMode ? tint.mTintMode : PorterDuff.Mode.SRC_IN;
            drawable.setColorFilter(tint.mHasTintList ? new PorterDuffColorFilter(color, mode) : null);
        } else {
            drawable.clearColorFilter();
        }
    }
}
