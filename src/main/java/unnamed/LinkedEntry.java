/*
 * Serves as a map entry node that belongs to two structures at once: a height-tracked binary tree
 * through parent, left and right, and a circular doubly linked list through prev and next.
 * Equality and hash follow the Map.Entry rules on key and value.
 */
package unnamed;

import java.util.Map;

public final class LinkedEntry
	implements Map.Entry {

	public LinkedEntry prev;
	public LinkedEntry next;
	public Object value;
	public LinkedEntry right;
	public LinkedEntry parent;
	public LinkedEntry left;
	public final Object key;
	public final boolean allowNulls;
	public int height;

	@Override
	public final boolean equals(Object other) {
		if (other instanceof Map.Entry) {
			Map.Entry entry = (Map.Entry) other;
			if (this.key == null ? entry.getKey() == null : this.key.equals(entry.getKey())) {
				if (this.value == null ? entry.getValue() == null : this.value.equals(entry.getValue())) {
					return true;
				}
			}
		}

		return false;
	}

	@Override
	public final Object getKey() {
		return this.key;
	}

	@Override
	public final Object getValue() {
		return this.value;
	}

	@Override
	public final int hashCode() {
		Object key = this.key;
		int keyHash = key == null ? 0 : key.hashCode();
		Object value = this.value;
		// For example, a null key and a value hashing to 5 give 0 ^ 5 = 5.
		return keyHash ^ (value != null ? value.hashCode() : 0);
	}

	@Override
	public final Object setValue(Object value) {
		// Null is refused only when allowNulls is false; the stored value then stays unchanged and
		// null is returned instead of the old value.
		if (value == null && !this.allowNulls) {
			Log2.reportNull("value == null");
			return null;
		} else {
			Object oldValue = this.value;
			this.value = value;
			return oldValue;
		}
	}

	@Override
	public final String toString() {
		return this.key + "=" + this.value;
	}

	/**
	 * Makes a key-less node whose prev and next point to itself, an empty ring that later nodes
	 * are spliced into.
	 */
	public LinkedEntry(boolean allowNulls) {
		this.key = null;
		this.allowNulls = allowNulls;
		this.prev = this;
		this.next = this;
	}

	/**
	 * Splices the new node between prev and next, which must not be null, and starts it as a tree
	 * leaf of height 1.
	 */
	public LinkedEntry(boolean allowNulls, LinkedEntry parent, Object key, LinkedEntry next, LinkedEntry prev) {
		this.parent = parent;
		this.key = key;
		this.allowNulls = allowNulls;
		this.height = 1;
		this.next = next;
		this.prev = prev;
		prev.next = this;
		next.prev = this;
	}
}
