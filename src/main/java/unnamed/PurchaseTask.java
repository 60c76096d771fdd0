package unnamed;

import android.util.Base64;

import com.android.billingclient.api.Purchase;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.KeyFactory;
import java.security.Signature;
import java.security.spec.X509EncodedKeySpec;

/**
 * Work handed to an executor; kind picks it. Kind 6 verifies a purchase on BillingManager.executor:
 * the signature of the purchase data is checked with the app's licence key. A verified purchase's
 * signature is kept in the settings (verifiedPurchaseDataSignature for the subscription,
 * verifiedPurchaseDataSignatureOneTimePurchase for the one-time product), which is what the
 * callbacks compare the purchase with; the callback is told on the main thread.
 */
public final class PurchaseTask implements Runnable {
    public final Object first;
    public final Object second;
    public final Object third;
    public final byte kind;

    public PurchaseTask(Object first, Object second, Object third, byte kind) {
        this.first = first;
        this.second = second;
        this.third = third;
        this.kind = kind;
    }

    @Override
    public final void run() {
        if (kind == 6) {
            Purchase purchase = (Purchase) first;
            AppContext appContext = (AppContext) second;
            ResultCallback6 callback = (ResultCallback6) third;
            boolean verified = verify(purchase);
            BillingManager.mainHandler.post(() -> {
                if (verified) {
                    String signature = purchase.getSignature();
                    if (purchase.getSkus().contains("subscription.annually.ad_free")) {
                        appContext.settings.verifiedPurchaseDataSignature = signature;
                    } else {
                        appContext.settings.verifiedPurchaseDataSignatureOneTimePurchase = signature;
                    }
                    appContext.settings.save();
                }
                callback.onResult(verified);
            });
        }
    }

    /**
     * SHA1withRSA over the purchase's original JSON, against its Base64 signature. A key that
     * cannot be made, or a signature that is not Base64, fails.
     */
    private static boolean verify(Purchase purchase) {
        try {
            Signature signature = Signature.getInstance("SHA1withRSA");
            signature.initVerify(KeyFactory.getInstance("RSA")
                    .generatePublic(new X509EncodedKeySpec(LicenseKeys.publicKey())));
            signature.update(purchase.getOriginalJson().getBytes(StandardCharsets.UTF_8));
            return signature.verify(Base64.decode(purchase.getSignature(), Base64.DEFAULT));
        } catch (GeneralSecurityException | IllegalArgumentException e) {
            Logger2.e("Exception caught", e);
            return false;
        }
    }
}
