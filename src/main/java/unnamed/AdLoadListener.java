package unnamed;

import android.view.View;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.LoadAdError;

/**
 * The banner of an AdFragment: a loaded ad is shown; when none loads, the banner's reserved
 * space is given back and only the "remove ads" text stays.
 */
public final class AdLoadListener extends AdListener {
    public final AdFragment fragment;

    public AdLoadListener(AdFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onAdLoaded() {
        if (fragment.adView != null) {
            fragment.adView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public final void onAdFailedToLoad(LoadAdError error) {
        Logger2.log("Ad failed to load: " + error.getCode() + " - " + error.getMessage());
        if (fragment.adView != null) {
            fragment.adView.setVisibility(View.GONE);
        }
    }
}
