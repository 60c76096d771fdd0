/*
 * Builds the Topics API request for the wrapped TopicsManager, using a fixed ads SDK name and
 * copying only the observation-recording flag from the params.
 */
package unnamed;

import android.adservices.topics.GetTopicsRequest;
import android.adservices.topics.TopicsManager;

public final class TopicsRequester extends TopicsManagerWrapper {
    public TopicsRequester(TopicsManager mgr) {
        super(mgr);
    }

    @Override
    public GetTopicsRequest buildRequest(TopicsRequestParams params) {
        return AdServicesCompat.newGetTopicsRequestBuilder()
          .setAdsSdkName("com.google.android.gms.ads")
          .setShouldRecordObservation(params.shouldRecordObservation)
          .build();
    }
}
