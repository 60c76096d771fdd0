// Stand-in for the billing library's internal result helper (obfuscated in the served AAR): reads the response code an intent carries, and logs.
package unnamed;

import android.content.Intent;
import android.util.Log;

import com.android.billingclient.api.BillingResult;

public class BillingHelper {
    public static BillingResult getBillingResult(Intent intent, String tag) {
        return Logs.e(intent, tag);
    }

    public static void logWarn(String tag, String message) {
        Log.w(tag, message);
    }
}
