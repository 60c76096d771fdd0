package unnamed;

/**
 * The interstitial ad under the name the copy-trail dialog use.
 */
public final class InterstitialAdController extends InterstitialAd {
    public InterstitialAdController(AppContext appContext, int adUnitId) {
        super(appContext, adUnitId);
    }
}
