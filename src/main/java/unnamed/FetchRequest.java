/*
 * Describes an ad fetch, built either from named arguments or from fields read back from a parcel,
 * and written to a parcel as seven numbered fields. The first constructor maps a policy name to a
 * value and keeps its zero-based index. The second rebuilds the ad type and policy value from
 * stored indexes, so both paths hold the same fields that get written.
 */
package unnamed;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;

public final class FetchRequest extends ParcelableBase {
    public static final Parcelable.Creator<FetchRequest> CREATOR = new ParcelCreatorFactoryAlt((byte) 1);
    public final Context context;
    public final AdType adType;
    public final int adTypeOrdinal;
    public final int capacity;
    public final int threshold;
    public final String tag;
    public final int evictionPolicy;
    public final int evictionPolicyIndex;
    public final int modeIndex;
    public final int interval;

    public FetchRequest(Context context, AdType adType, int capacity, int threshold, int interval, String tag, String policy) {
        AdType.values();
        this.context = context;
        this.adTypeOrdinal = adType.ordinal();
        this.adType = adType;
        this.capacity = capacity;
        this.threshold = threshold;
        this.interval = interval;
        this.tag = tag;
        int policyValue;
        // "oldest" maps to 1; other names, and null, map to 2.
        if ("oldest".equals(policy)) {
            policyValue = 1;
        } else if (!"".equals(policy) && "".equals(policy)) {
            policyValue = 3;
        } else {
            policyValue = 2;
        }
        this.evictionPolicy = policyValue;
        // Only the zero-based index is written to the parcel, so "oldest" is stored as 0.
        this.evictionPolicyIndex = policyValue - 1;
        this.modeIndex = 0;
    }

    @Override
    public final void writeToParcel(Parcel parcel, int flags) {
        // Field numbers 1 to 7 follow the second constructor's parameter order; field 5 is the tag
        // string and the rest are ints, each preceded by a header.
        int start = ListenerSpec.beginObject(parcel, 20293);
        ListenerSpec.writeHeader(parcel, 1, 4);
        parcel.writeInt(this.adTypeOrdinal);
        ListenerSpec.writeHeader(parcel, 2, 4);
        parcel.writeInt(this.capacity);
        ListenerSpec.writeHeader(parcel, 3, 4);
        parcel.writeInt(this.threshold);
        ListenerSpec.writeHeader(parcel, 4, 4);
        parcel.writeInt(this.interval);
        ListenerSpec.writeString(parcel, 5, this.tag);
        ListenerSpec.writeHeader(parcel, 6, 4);
        parcel.writeInt(this.evictionPolicyIndex);
        ListenerSpec.writeHeader(parcel, 7, 4);
        parcel.writeInt(this.modeIndex);
        ListenerSpec.finishObject(parcel, start);
    }

    public FetchRequest(int adTypeOrdinal, int capacity, int threshold, int interval, String tag, int evictionPolicyIndex, int modeIndex) {
        AdType[] adTypes = AdType.values();
        this.context = null;
        this.adTypeOrdinal = adTypeOrdinal;
        // An ordinal outside AdType.values() throws ArrayIndexOutOfBoundsException.
        this.adType = adTypes[adTypeOrdinal];
        this.capacity = capacity;
        this.threshold = threshold;
        this.interval = interval;
        this.tag = tag;
        this.evictionPolicyIndex = evictionPolicyIndex;
        // Indexes 0, 1 and 2 map back to 1, 2 and 3; any other index throws.
        this.evictionPolicy = new int[] { 1, 2, 3 }[evictionPolicyIndex];
        this.modeIndex = modeIndex;
        // fails on an unknown mode index
        modeIndex = (new int[] { 1 })[modeIndex];
    }
}
