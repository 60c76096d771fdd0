package unnamed;

/**
 * A leaf block of a name tree. Numbers are unsigned little-endian of the reader's blockSize W:
 * byte 0 = 1, W count, W keysLength, count W key offsets, count W value offsets, the keys, then
 * the values. Key offsets count from the first key, value offsets from dataStart (the first
 * value); dataEnd is the length of the value area.
 */
public final class LeafBlock {
    public final IndexReader reader;
    public final byte[] data;
    public final int count;
    public final int keysStart;
    public final int keysLength;
    public final int dataStart;
    public final int dataEnd;

    public LeafBlock(IndexReader reader, boolean isRoot, byte[] data) {
        this.reader = reader;
        this.data = data;
        int width = reader.blockSize;
        this.count = reader.readInt(1, data);
        this.keysLength = reader.readInt(1 + width, data);
        this.keysStart = 1 + 2 * width + 2 * count * width;
        this.dataStart = keysStart + keysLength;
        this.dataEnd = data.length - dataStart;
    }

    /**
     * An empty leaf; the tree shape is the same for the root and other leaves.
     */
    public LeafBlock(IndexReader reader, boolean isRoot) {
        this(reader, isRoot, emptyLeaf(reader.blockSize));
    }

    private static byte[] emptyLeaf(int width) {
        byte[] data = new byte[1 + 2 * width];
        data[0] = 1;
        return data;
    }

    private int keyOffset(int index) {
        return index >= count ? keysLength : reader.readInt(1 + 2 * reader.blockSize + index * reader.blockSize, data);
    }

    /**
     * The value offset of entry index, from dataStart.
     */
    public final int offsetAt(int index) {
        return reader.readInt(1 + 2 * reader.blockSize + (count + index) * reader.blockSize, data);
    }

    /**
     * The key of entry index.
     */
    public final ByteSlice entryAt(int index) {
        int start = keyOffset(index);
        return new ByteSlice(data, keysStart + start, keyOffset(index + 1) - start);
    }

    /**
     * The key against entry index: positive when the key sorts after it.
     */
    public final int compareAt(int index, SearchKey key) {
        int start = keyOffset(index);
        return key.compareTo(data, keysStart + start, keyOffset(index + 1) - start);
    }
}
