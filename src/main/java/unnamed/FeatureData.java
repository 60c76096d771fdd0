package unnamed;

/**
 * A TileData row's feature records.
 */
public final class FeatureData {
    public final byte[] bytes;

    public FeatureData(byte[] bytes) {
        this.bytes = bytes;
    }
}
