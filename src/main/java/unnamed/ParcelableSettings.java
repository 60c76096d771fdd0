/*
 * Holds an immutable settings record that Android can pass through a Parcel. writeToParcel writes
 * the eight fields under field ids 2 through 9. It opens with a start call whose returned position
 * is handed to the closing call.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public final class ParcelableSettings extends ParcelableBase {
	public static final Parcelable.Creator<ParcelableSettings> CREATOR = new ParcelableCreator((byte)23);
	public final String id;
	public final String name;
	public final boolean enabled;
	public final boolean visible;
	public final List tags;
	public final boolean locked;
	public final boolean hidden;
	public final List items;

	public ParcelableSettings(String id, String name, boolean enabled, boolean visible, List tags, boolean locked, boolean hidden, List items) {
		this.id = id;
		this.name = name;
		this.enabled = enabled;
		this.visible = visible;
		this.tags = tags;
		this.locked = locked;
		this.hidden = hidden;
		// A null items list becomes an empty ArrayList, so items is never null when written. tags
		// gets no such default and may stay null.
		this.items = (items == null ? new ArrayList() : items);
	}

	@Override
	public final void writeToParcel(Parcel dest, int flags) {
		int start = xy3.J(dest, 20293);
		xy3.v(dest, 2, id);
		xy3.v(dest, 3, name);
		// Each boolean goes out as an int, 1 for true and 0 for false, right after a header call
		// for its field id.
		xy3.F(dest, 4, 4);
		dest.writeInt(enabled ? 1 : 0);
		xy3.F(dest, 5, 4);
		dest.writeInt(visible ? 1 : 0);
		xy3.x(dest, 6, tags);
		xy3.F(dest, 7, 4);
		dest.writeInt(locked ? 1 : 0);
		xy3.F(dest, 8, 4);
		dest.writeInt(hidden ? 1 : 0);
		xy3.x(dest, 9, items);
		xy3.K(dest, start);
	}
}
