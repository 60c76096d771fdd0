/*
 * An immutable key pairing a long id with an int event type, compared by value.
 */
package unnamed;

public final class OnDeviceStorageKey {
    public final long id;
    public final int eventType;

    public OnDeviceStorageKey(long id, int eventType) {
        this.id = id;
        this.eventType = eventType;
    }

    public final boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (obj instanceof OnDeviceStorageKey) {
            OnDeviceStorageKey other = (OnDeviceStorageKey) obj;
            if (this.id == other.id && this.eventType == other.eventType) {
                return true;
            }
        }
        return false;
    }

    /**
     * Folds the long to an int by XORing its high and low halves, then mixes in eventType with XOR
     * and multiplication by 1000003, which wraps on int overflow. Equal keys always hash alike.
     */
    public final int hashCode() {
        long id = this.id;
        return ((((int) (id ^ (id >>> 32))) ^ 1000003) * 1000003) ^ this.eventType;
    }

    public final String toString() {
        long id = this.id;
        int eventType = this.eventType;
        // The 34 matches the two literals: 22 characters for OnDeviceStorageKey{id= and 12 for ,
        // eventType=. The digits of both numbers and 1 for the closing brace are added to it.
        StringBuilder sb = new StringBuilder(String.valueOf(id).length() + 34 + String.valueOf(eventType).length() + 1);
        StringBuilderUtils.appendLongBetween(sb, "OnDeviceStorageKey{id=", id, ", eventType=");
        return sb.append(eventType).append("}").toString();
    }
}
