// Stand-in for billing's ProxyBillingActivityV2 as TaggedHolder's copy of its offer-result callback reads it: the real activity keeps its result receiver private.
package unnamed;

import android.os.ResultReceiver;

import androidx.activity.ComponentActivity;

public class BillingProxyActivity extends ComponentActivity {
    public ResultReceiver I;
    public ResultReceiver J;
}
