// Stand-in for Google Mobile Ads' AdListener (the ads SDK is not served; no ad ever loads).
package com.google.android.gms.ads;

public abstract class AdListener {
    public void onAdLoaded() {
    }

    public void onAdFailedToLoad(LoadAdError error) {
    }
}
