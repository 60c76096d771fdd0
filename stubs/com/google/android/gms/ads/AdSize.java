// Stand-in for Google Mobile Ads' AdSize (the ads SDK is not served; no ad ever loads).
package com.google.android.gms.ads;

import android.content.Context;
import android.util.DisplayMetrics;

public final class AdSize {
    public static final AdSize INVALID = new AdSize(0, 0);
    private final int width;
    private final int height;

    public AdSize(int width, int height) {
        this.width = width;
        this.height = height;
    }

    /**
     * An inline adaptive banner for the width (dp): its height grows 100 dp per 320 dp of width, at
     * least 50 dp, at most 150 dp and a fifth of the screen height.
     */
    public static AdSize getCurrentOrientationInlineAdaptiveBannerAdSize(Context context, int width) {
        DisplayMetrics metrics = context == null ? null : context.getResources().getDisplayMetrics();
        if (metrics == null) {
            return INVALID;
        }
        int maxHeight = Math.min(150, Math.round(metrics.heightPixels / metrics.density * 0.2f));
        return new AdSize(width, Math.max(Math.min(Math.max(100, Math.round(width / 320f * 100f)), maxHeight), 50));
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    public int getHeightInPixels(Context context) {
        return Math.round(height * context.getResources().getDisplayMetrics().density);
    }
}
