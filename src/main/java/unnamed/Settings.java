/*
 * Mutable holder for seven settings fields. The one-argument constructor copies every field from
 * an ImmutableSettings, filter by reference; the no-argument one leaves them at zero and null.
 */
package unnamed;

public final class Settings {
    public int count;
    public int limit;
    public int offset;
    public int size;
    public SettingsFilter filter;
    public int index;
    public int flags;

    public Settings(ImmutableSettings source) {
        count = source.count;
        limit = source.limit;
        offset = source.offset;
        size = source.size;
        filter = source.filter;
        index = source.index;
        flags = source.flags;
    }

    public Settings() {
    }
}
