// Stand-in for a Google Mobile Ads request internal (not served) that TypedFactory2.buildAdRequest reads or builds: plain.
package unnamed;

import android.os.Bundle;

import java.util.List;

public class RuntimeSource {
    /**
     * Stores no argument, unlike the SDK's request parcel, which keeps each one.
     */
    public RuntimeSource(int version, long birthday, Bundle extras, int gender, List<String> keywords,
            boolean isTestDevice, int tagForChildDirectedTreatment, boolean manualImpressionsEnabled, String publisherProvidedId,
            Object searchAdRequest, Object location, String contentUrl, Bundle networkExtras,
            Bundle customTargeting, List<String> categoryExclusions, Object requestAgent, String requestPackage,
            boolean isDesignedForFamilies, Object adInfo, int tagForUnderAgeOfConsent, String maxAdContentRating,
            List<String> neighboringContentUrls, int httpTimeoutMillis, Object adString, int preloadType,
            long requestTime, long placementId, int contentExtras) {
    }
}
