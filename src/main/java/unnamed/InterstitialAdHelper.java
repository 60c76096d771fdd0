package unnamed;

/**
 * The interstitial ad under the name the trail editor and the map search use.
 */
public final class InterstitialAdHelper extends InterstitialAd {
    public InterstitialAdHelper(AppContext appContext, int adUnitId) {
        super(appContext, adUnitId);
    }
}
