/*
 * Stores a video format, but getSize returns a fixed constant that does not depend on it.
 */
package unnamed;

public final class TypeIdProvider implements SizeProvider {
    public final VideoFormat format;

    @Override
    public final int getSize() {
        return 1718776947;
    }

    public TypeIdProvider(VideoFormat videoFormat) {
        this.format = videoFormat;
    }
}
