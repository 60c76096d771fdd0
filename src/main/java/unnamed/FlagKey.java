/*
 * An immutable pair of an index and a flag, with value equality so it can serve as a hash key.
 */
package unnamed;

public final class FlagKey {
    public final int index;
    public final boolean enabled;

    public FlagKey(int index, boolean enabled) {
        this.index = index;
        this.enabled = enabled;
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }
        FlagKey other = (FlagKey) obj;
        return this.index == other.index && this.enabled == other.enabled;
    }

    /**
     * Index 3 hashes to 94 when enabled and 93 when not, so the two states of one index get
     * different hashes.
     */
    public final int hashCode() {
        return index * 31 + (enabled ? 1 : 0);
    }
}
