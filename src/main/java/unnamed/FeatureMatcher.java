package unnamed;

/**
 * A feature-info matcher of the given kind; kind 0 is the empty one, with no rules.
 */
public final class FeatureMatcher {
    public final byte kind;

    public FeatureMatcher(byte kind) {
        this.kind = kind;
    }
}
