package unnamed;

import android.os.Bundle;
import android.os.IInterface;

import java.util.List;

/**
 * Binder interface that exposes ad response details: the ids, adapter responses, extras, mediation
 * adapter class name and loaded ad.
 */
public interface MediaInfoInterface extends IInterface {
    List getAdapterResponses();

    Bundle getExtras();

    String getMediationAdapterClassName();

    MediaAdInfo getLoadedAd();

    String getRequestId();

    String getResponseId();
}
