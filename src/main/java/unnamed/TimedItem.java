/*
 * Holds a list of items tagged with a timestamp and orders them by that timestamp. The initial
 * value is Long.MIN_VALUE + 1, so a new item sorts first.
 */
package unnamed;

import java.util.ArrayList;

public final class TimedItem implements Comparable {
	public final ArrayList items;
	public long timestamp;

	public TimedItem() {
		this.timestamp = -9223372036854775807L;
		this.items = new ArrayList();
	}

	@Override
	public final int compareTo(Object timedItem) {
		return Long.compare(this.timestamp, ((TimedItem) timedItem).timestamp);
	}
}
