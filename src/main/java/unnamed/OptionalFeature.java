package unnamed;

public abstract class OptionalFeature {
    public boolean shouldSkip() {
        return false;
    }
}
