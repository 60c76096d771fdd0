/*
 * Immutable holder for a size, a mode narrowed to byte, and an offset.
 */
package unnamed;

public final class ViewSizeInfo {
    public final int size;
    public final byte mode;
    public final int offset;

    public ViewSizeInfo(int size, int mode, int offset) {
        this.size = size;
        this.mode = (byte)mode;
        this.offset = offset;
    }
}
