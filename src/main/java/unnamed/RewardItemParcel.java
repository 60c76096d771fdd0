/*
 * Binder stub that answers two transactions for a reward item. Code 1 replies with the type string
 * and code 2 with the amount, each after writing no exception. Any other code returns false,
 * meaning it is not handled here.
 */
package unnamed;

import android.os.Parcel;

import java.util.Objects;

public final class RewardItemParcel extends BinderStub {
    public final String type;
    public final int amount;

    public RewardItemParcel(int amount, String type) {
        super("com.google.android.gms.ads.internal.reward.client.IRewardItem");
        this.type = type;
        this.amount = amount;
    }

    @Override
    public final boolean dispatchTransaction(int code, Parcel data, Parcel reply) {
        switch (code) {
            case 1:
                reply.writeNoException();
                reply.writeString(type);
                return true;
            case 2:
                reply.writeNoException();
                reply.writeInt(amount);
                return true;
            default:
                return false;
        }
    }

    @Override
    public final boolean equals(Object other) {
        if (!(other instanceof RewardItemParcel)) {
            return false;
        }

        RewardItemParcel other2 = (RewardItemParcel) other;

        // Equal when the types match, with null matching null, and the amounts match.
        if (Objects.equals(type, other2.type)) {
            int left = amount;
            Integer right = other2.amount;
            return Integer.valueOf(left).equals(right);
        }

        return false;
    }
}
