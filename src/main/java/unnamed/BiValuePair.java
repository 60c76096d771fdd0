/*
 * Immutable pair of TimePosition values with value equality, a matching hash and a bracketed
 * string form.
 */
package unnamed;

public final class BiValuePair {
    public final TimePosition first;
    public final TimePosition second;

    public BiValuePair(final TimePosition first, final TimePosition second) {
        this.first = first;
        this.second = second;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this != obj) {
            boolean result = false;
            // Uses an exact class comparison rather than instanceof, so an instance of a subclass
            // never equals a BiValuePair. Both fields must be non-null, or equals and hashCode
            // throw.
            if (obj == null || BiValuePair.class != obj.getClass()) {
                return false;
            }
            BiValuePair biValuePair = (BiValuePair) obj;
            if (this.first.equals(biValuePair.first) && this.second.equals(biValuePair.second)) {
                result = true;
            }
            return result;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        return (this.first.hashCode() * 31) + this.second.hashCode();
    }

    @Override
    public final String toString() {
        TimePosition timePosition = this.first;
        String firstString = timePosition.toString();
        TimePosition secondTimePosition = this.second;
        // When both positions are equal only one is printed: equal a and b give "[a]", different
        // ones give "[a, b]".
        String string = timePosition.equals(secondTimePosition) ? "" : ", " + secondTimePosition.toString();
        int length = firstString.length();
        // The capacity counts the two brackets plus both parts, so the builder never has to grow.
        return new StringBuilder(length + 2 + string.length()).append("[").append(firstString).append(string).append("]").toString();
    }
}
