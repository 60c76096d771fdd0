package unnamed;

/**
 * The interstitial ad under the name the exports use.
 */
public final class InterstitialAdLoader extends InterstitialAd {
    public InterstitialAdLoader(AppContext appContext, int adUnitId) {
        super(appContext, adUnitId);
    }
}
