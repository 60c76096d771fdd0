/*
 * Binder stub for the rewarded-ad load callback interface that decodes incoming transactions and
 * dispatches them to the RewardedAdLoadListener methods.
 */
package unnamed;

import android.os.Parcel;

public abstract class RewardedAdLoadCallbackStub extends BinderStub implements RewardedAdLoadListener {

    public RewardedAdLoadCallbackStub() {
        super("com.google.android.gms.ads.internal.rewarded.client.IRewardedAdLoadCallback");
    }

    @Override
    public final boolean onTransact(int code, Parcel source, Parcel dest) {
        // Code 1 calls onLoaded with no arguments, 2 reads an int for onFailed, and 3 reads an
        // AdResponse for onResponse; other codes return false and write no reply.
        if (code != 1) {
            if (code != 2) {
                if (code != 3) {
                    return false;
                }

                AdResponse adResponse = (AdResponse) ParcelUtil.readParcelable(source, AdResponse.CREATOR);
                ParcelUtil.finishRead(source);
                onResponse(adResponse);
            } else {
                int value = source.readInt();
                ParcelUtil.finishRead(source);
                onFailed(value);
            }
        } else {
            onLoaded();
        }

        dest.writeNoException();
        return true;
    }
}
