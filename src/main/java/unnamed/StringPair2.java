/*
 * Pairs two strings, either of which may be null, as a serializable value whose equality and hash
 * use both fields while its text form shows only the second.
 */
package unnamed;

import java.io.Serializable;

public final class StringPair2 implements Serializable {
    public final String first;
    public final String second;

    public StringPair2(String first, String second) {
        this.first = first;
        this.second = second;
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj == null) {
            return false;
        }
        if (obj instanceof StringPair2) {
            StringPair2 stringPair2 = (StringPair2) obj;
            if (!GeoUtils.objectsEqual(this.first, stringPair2.first)) {
                return false;
            }
            return GeoUtils.objectsEqual(this.second, stringPair2.second);
        }
        return false;
    }

    @Override
    public final int hashCode() {
        // Null fields hash as 0; for first null and second "a" the result is 31 * 0 + 97 = 97.
        int result = this.first == null ? 0 : this.first.hashCode();
        return 31 * result + (this.second == null ? 0 : this.second.hashCode());
    }

    @Override
    public final String toString() {
        // Only the second string is shown, so pairs with different first strings can print alike.
        return this.second;
    }
}
