package unnamed;

/**
 * An inner block of a name tree: byte 0 = 0, W count, the first child id (u8 little-endian at
 * firstChildOffset), count child ids (u8), count W key offsets, then the keys from dataStart.
 * Child i holds the keys from key i on, the first child those before key 0. dataEnd is the
 * length of the key area.
 */
public final class InnerBlock {
    public final IndexReader reader;
    public final byte[] data;
    public final int count;
    public final int firstChildOffset;
    public final int dataStart;
    public final int dataEnd;

    public InnerBlock(IndexReader reader, boolean isRoot, byte[] data) {
        this.reader = reader;
        this.data = data;
        int width = reader.blockSize;
        this.count = reader.readInt(1, data);
        this.firstChildOffset = 1 + width;
        this.dataStart = firstChildOffset + 8 + 8 * count + count * width;
        this.dataEnd = data.length - dataStart;
    }

    public final long childAt(int index) {
        return GeoUtils.readLongLe(firstChildOffset + 8 + 8 * index, data);
    }

    /**
     * The key offset of entry index, from dataStart.
     */
    public final int offsetAt(int index) {
        return reader.readInt(firstChildOffset + 8 + 8 * count + index * reader.blockSize, data);
    }

    /**
     * The key against entry index: positive when the key sorts after it.
     */
    public final int compareAt(int index, SearchKey key) {
        int start = offsetAt(index);
        int end = index + 1 >= count ? dataEnd : offsetAt(index + 1);
        return key.compareTo(data, dataStart + start, end - start);
    }
}
