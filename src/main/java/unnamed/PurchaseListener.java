package unnamed;

import com.android.billingclient.api.BillingResult;

/**
 * Told the result of a billing flow that it launched (BillingSession.purchaseListener).
 */
public interface PurchaseListener {
    void onPurchaseResponse(BillingResult billingResult);
}
