// Stand-in for the billing library's internal logging helper (obfuscated in the served AAR): it reads the response code that an intent carries and logs.
package unnamed;

import android.content.Intent;
import android.util.Log;

import com.android.billingclient.api.BillingResult;

public final class Logs {
    public static BillingResult e(Intent intent, String tag) {
        int code = intent == null ? 6 : intent.getIntExtra("RESPONSE_CODE", 6);
        return BillingResult.newBuilder().setResponseCode(code).build();
    }

    public static void h(String tag, String message) {
        Log.w(tag, message);
    }
}
