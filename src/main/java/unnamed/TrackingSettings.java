/*
 * An immutable parcelable set of tracking options: several booleans, an optional name, a distance
 * and an interval. writeToParcel writes each field under its own numbered id, from 2 to 10,
 * between an object header and the call that finishes it. CREATOR is a ParcelCreator built with
 * tag 16.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

public final class TrackingSettings extends ParcelableBase
{
    public static final Parcelable.Creator<TrackingSettings> CREATOR = new ParcelCreator((byte) 16);
    public final boolean enabled;
    public final boolean vibrate;
    public final String name;
    public final boolean flag;
    public final float distance;
    public final int interval;
    public final boolean flagN;
    public final boolean flagO;
    public final boolean flagP;

    public TrackingSettings(boolean enabled, boolean vibrate, String name, boolean flag, float distance, int interval, boolean flagN, boolean flagO, boolean flagP)
    {
        this.enabled = enabled;
        this.vibrate = vibrate;
        this.name = name;
        this.flag = flag;
        this.distance = distance;
        this.interval = interval;
        this.flagN = flagN;
        this.flagO = flagO;
        this.flagP = flagP;
    }

    public TrackingSettings(boolean enabled, boolean vibrate, boolean flag, float distance, boolean flagN, boolean flagO, boolean flagP)
    {
        // The shorter constructor leaves the name null and sets the interval to -1.
        this(enabled, vibrate, null, flag, distance, -1, flagN, flagO, flagP);
    }

    @Override
    public final void writeToParcel(Parcel dest, int flags)
    {
        // beginObjectHeader returns a start position that finishObjectHeader needs at the end, so
        // every field write must sit between these two calls.
        int start = ListenerSpec.beginObjectHeader(dest, 20293);
        // Each fixed-size field gets a header with its id and a size of 4, followed by a 4-byte
        // int or float; booleans are written as 1 or 0.
        ListenerSpec.writeHeader(dest, 2, 4);
        dest.writeInt(this.enabled ? 1 : 0);
        ListenerSpec.writeHeader(dest, 3, 4);
        dest.writeInt(this.vibrate ? 1 : 0);
        // The name goes through writeString, which takes id 4 directly instead of a separate
        // header call.
        ListenerSpec.writeString(dest, 4, this.name);
        ListenerSpec.writeHeader(dest, 5, 4);
        dest.writeInt(this.flag ? 1 : 0);
        ListenerSpec.writeHeader(dest, 6, 4);
        dest.writeFloat(this.distance);
        ListenerSpec.writeHeader(dest, 7, 4);
        dest.writeInt(this.interval);
        ListenerSpec.writeHeader(dest, 8, 4);
        dest.writeInt(this.flagN ? 1 : 0);
        ListenerSpec.writeHeader(dest, 9, 4);
        dest.writeInt(this.flagO ? 1 : 0);
        ListenerSpec.writeHeader(dest, 10, 4);
        dest.writeInt(this.flagP ? 1 : 0);
        ListenerSpec.finishObjectHeader(dest, start);
    }
}
