/*
 * Callback with one method that takes a billing library result and one that takes nothing.
 */
package unnamed;

import com.android.billingclient.api.BillingResult;

public interface Listener8 {

    void attach(BillingResult billingResult);

    void detach();
}
