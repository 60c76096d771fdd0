// Stand-in for Google Mobile Ads' AdLoadCallback (the ads SDK is not served; no ad ever loads).
package com.google.android.gms.ads;

public abstract class AdLoadCallback<AdT> {
    public void onAdLoaded(AdT ad) {
    }

    public void onAdFailedToLoad(LoadAdError error) {
    }
}
