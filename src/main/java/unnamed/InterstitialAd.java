package unnamed;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

import mitador.hikingtrailhk.HikingTrailMapActivity;

/**
 * A full-screen ad for one ad unit: load() fetches it ahead, show() puts a loaded one over the map
 * screen, destroy() drops it. Nothing is fetched or shown while the app is ad-free. Some callers
 * know it as InterstitialAdHelper, InterstitialAdController or InterstitialAdLoader.
 */
public class InterstitialAd {
    public final AppContext appContext;
    public final int adUnitId;
    public com.google.android.gms.ads.interstitial.InterstitialAd ad;
    public boolean loading;
    public boolean destroyed;

    public InterstitialAd(AppContext appContext, int adUnitId) {
        this.appContext = appContext;
        this.adUnitId = adUnitId;
    }

    public final void load() {
        if (loading || ad != null || destroyed || appContext.billingManager.isAdFree()) {
            return;
        }
        loading = true;
        com.google.android.gms.ads.interstitial.InterstitialAd.load(appContext.context,
                appContext.context.getString(adUnitId), new AdRequest.Builder().build(),
                new InterstitialAdLoadCallback() {
                    @Override
                    public void onAdLoaded(com.google.android.gms.ads.interstitial.InterstitialAd loaded) {
                        loading = false;
                        if (!destroyed) {
                            ad = loaded;
                        }
                    }

                    @Override
                    public void onAdFailedToLoad(LoadAdError error) {
                        loading = false;
                        Logger2.log("Interstitial ad failed to load: " + error.getCode() + " - " + error.getMessage());
                    }
                });
    }

    /** Shows the loaded ad once; the next one needs a new load(). */
    public final void show() {
        com.google.android.gms.ads.interstitial.InterstitialAd ad = this.ad;
        HikingTrailMapActivity activity = HikingTrailMapActivity.instance;
        if (ad == null || activity == null || appContext.billingManager.isAdFree()) {
            return;
        }
        this.ad = null;
        ad.show(activity);
    }

    public final void destroy() {
        destroyed = true;
        ad = null;
    }
}
