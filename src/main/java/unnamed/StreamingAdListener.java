/*
 * Binder callback interface through which ad events, results, responses and error codes are
 * delivered.
 */
package unnamed;

import android.os.IInterface;

public interface StreamingAdListener extends IInterface {
    void onAdClicked();

    void onAdClosed();

    void onAdImpression();

    void onAdOpened();

    void onAdResult(AdResult adResult);

    void onErrorCode(int i);

    void onRequestResult(AdResponse adResponse);
}
