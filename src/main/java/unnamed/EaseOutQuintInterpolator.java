/*
 * Quintic ease-out interpolator that starts fast and settles slowly near the end.
 */
package unnamed;

import android.view.animation.Interpolator;

public final class EaseOutQuintInterpolator implements Interpolator {
    @Override
    public final float getInterpolation(float progress) {
        float t = progress - 1.0f;
        // Example: progress 0.5 gives 1 - 0.5^5 = 0.96875, and inputs 0 and 1 map to 0 and 1.
        return 1.0f + (t * t * t * t * t);
    }
}
