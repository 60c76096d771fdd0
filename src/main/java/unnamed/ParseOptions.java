package unnamed;

/**
 * Options of a GPX read (SharedUtils.parseGpx): with options, a time that cannot be read sets
 * invalidTimestamp instead of failing the read.
 */
public final class ParseOptions {
    public final byte kind;
    public boolean invalidTimestamp;

    public ParseOptions(byte kind) {
        this.kind = kind;
    }
}
