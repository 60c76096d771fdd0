/*
 * Binder proxy for a remote rewarded-video ad listener; the base class receives the binder, the
 * descriptor string and byte 6.
 */
package unnamed;

import android.os.IBinder;
import android.os.IInterface;

public final class RewardedVideoAdListenerProxy extends BinderProxyBase implements IInterface {
    public RewardedVideoAdListenerProxy(IBinder iBinder) {
        super(iBinder, "com.google.android.gms.ads.internal.reward.client.IRewardedVideoAdListener", (byte) 6);
    }
}
