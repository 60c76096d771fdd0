/*
 * Key that pairs a name with a version.
 */
package unnamed;

public final class NamedVersionKey {
    public final String name;
    public final int version;

    public NamedVersionKey(final int version, final String name) {
        this.name = name;
        this.version = version;
    }

    @Override
    public final boolean equals(final Object o) {
        if (o instanceof NamedVersionKey) {
            final NamedVersionKey namedVersionKey = (NamedVersionKey)o;
            return namedVersionKey.name.equals(this.name) && namedVersionKey.version == this.version;
        }
        // A plain String matches when it equals the name, whatever the version.
        if (o instanceof String) {
            return this.name.equals(o);
        }
        return this == o;
    }

    @Override
    public final int hashCode() {
        // Only the name feeds the hash, so keys that are equal, which requires the same name,
        // always hash alike.
        return this.name.hashCode() * 37;
    }
}
