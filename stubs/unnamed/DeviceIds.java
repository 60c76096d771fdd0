// Stand-in for a Google Mobile Ads request internal (not served) that TypedFactory2.buildAdRequest reads or builds: plain.
package unnamed;

import android.content.Context;

public final class DeviceIds {
    public static final String FIRST_LOADER_CLASS = "com.google.android.gms.ads.AdLoader";
    public static final String SECOND_LOADER_CLASS = "com.google.android.gms.ads.AdView";
    public static final String THIRD_LOADER_CLASS = "com.google.android.gms.ads.BaseAdView";
    public static final String FOURTH_LOADER_CLASS = "com.google.android.gms.ads.interstitial.InterstitialAd";
    public static final String FIFTH_LOADER_CLASS = "com.google.android.gms.ads.rewarded.RewardedAd";

    public static String getId(Context context) {
        return "";
    }
}
