/*
 * Binder interface for a remote ad service. It declares methods to load rewarded or interstitial
 * ads, attach listeners, set playback and placement options, show the ad, and read back metadata,
 * response info and loading state.
 */
package unnamed;

import android.os.Bundle;
import android.os.IInterface;

public interface ReportingServiceInterface extends IInterface {
    /**
     * Rewarded and interstitial loads take the same argument types.
     */
    void loadRewardedAd(final RuntimeSource source, final RewardedAdLoadListener listener);

    void setAdListener(final StreamingAdListener listener);

    void setContentListener(final ContentListener listener);

    void setAppEventListener(final AppEventListener listener);

    void setFullScreenListener(final PlayerStateHandle handle);

    void setImmersiveMode(final boolean enabled);

    void setOnPaidEventListener(final StringPairParcelable options);

    void setVolume(final long value);

    void setPlacement(final PlacementInfo placement);

    void showAd(final PlayerStateHandle handle, final boolean immersive);

    Bundle getExtras();

    String getAdapterClassName();

    String getAdUnitId();

    MediaInfoInterface getAdMetadata();

    AdResult getResponseInfo();

    long getDuration();

    void loadInterstitialAd(final RuntimeSource source, final RewardedAdLoadListener listener);

    boolean isLoading();
}
