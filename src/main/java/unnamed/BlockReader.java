/*
 * Reads a block of bytes made of a fixed header, an entry table, a region of variable-length index
 * bytes and a value region. parseHeader derives every region start from the header integers, and
 * the read methods locate entries from those starts, so it must run first; both constructors call
 * it. After a leading flag byte, the header integers sit at offsets 1, blockSize + 1 and 2 *
 * blockSize + 1, and a root block has eight more bytes before its table. With blockSize 4 the
 * table starts at 13 for a non-root block and 21 for a root block.
 */
package unnamed;

import java.util.regex.Pattern;

public final class BlockReader {
    public int dataStart;
    public final byte[] data;
    public final int footerOffset;
    public int footerStart;
    public final boolean isRoot;
    public final int lengthOffset;
    public final IndexReader indexReader;
    public final int nonRootDataStart;
    public int restartCount;
    public final int rootDataStart;
    public int keyStart;
    public int entrySize;
    public int indexStart;
    public int indexLength;
    public int valueStart;

    public BlockReader(IndexReader indexReader, boolean isRoot, byte[] data) {
        this.indexReader = indexReader;
        int blockSize = indexReader.blockSize;
        this.lengthOffset = blockSize + 1;
        this.footerOffset = blockSize + 1 + blockSize;
        int base = blockSize * 3;
        this.rootDataStart = base + 9;
        this.nonRootDataStart = base + 1;
        this.isRoot = isRoot;
        this.data = data;
        parseHeader();
    }

    /**
     * Creates an empty block only as large as the header and sets the leading flag byte to 1. For
     * a root block it writes 1 followed by seven zero bytes into the eight-byte field at
     * nonRootDataStart, then parses the new header.
     */
    public BlockReader(IndexReader indexReader, boolean isRoot) {
        this.indexReader = indexReader;
        int blockSize = indexReader.blockSize;
        this.lengthOffset = blockSize + 1;
        this.footerOffset = blockSize + 1 + blockSize;
        int base = blockSize * 3;
        this.rootDataStart = base + 9;
        this.nonRootDataStart = base + 1;
        this.isRoot = isRoot;
        this.data = isRoot ? new byte[base + 9] : new byte[base + 1];
        // The shared pattern is read here but not used.
        Pattern pattern = GeoUtils.idPattern;
        this.data[0] = 1;
        if (isRoot) {
            if (!isRoot) {
                Log2.fail("Not the root.");
                throw null;
            }
            byte[] bytes = this.data;
            int flagStart = this.nonRootDataStart;
            bytes[flagStart] = 1;
            bytes[flagStart + 1] = 0;
            bytes[flagStart + 2] = 0;
            bytes[flagStart + 3] = 0;
            bytes[flagStart + 4] = 0;
            bytes[flagStart + 5] = 0;
            bytes[flagStart + 6] = 0;
            bytes[flagStart + 7] = 0;
        }
        parseHeader();
    }

    /**
     * Hands the entry's index bytes to type.compareNameBytes and returns its result; the byte
     * length is worked out as in getSlice.
     */
    public final int readValue(int entry, NamedConstant type) {
        int cmp = indexStart + readOffset(entry);
        int end = entry + 1;
        int len = end - entry > 0 ? (end >= restartCount ? indexLength : readOffset(end)) - readOffset(entry) : 0;
        return type.compareNameBytes(data, cmp, len);
    }

    /**
     * Each table entry is entrySize bytes: an offset into the index region first, then a key value
     * starting keyStart (blockSize) bytes in.
     */
    public final int readKeyOffset(int offset) {
        return indexReader.readInt(dataStart + (offset * entrySize) + keyStart, data);
    }

    public final int readOffset(int index) {
        return indexReader.readInt(dataStart + (index * entrySize), data);
    }

    /**
     * An entry's bytes run from its own offset to the next entry's offset, or to indexLength for
     * the last entry. With offsets 0, 5 and 9 and indexLength 12, entry 1 gives length 4 and entry
     * 2 gives length 3.
     */
    public final ByteSlice getSlice(int index) {
        int readOffset = indexStart + readOffset(index);
        int next = index + 1;
        int len = next - index > 0 ? (next >= restartCount ? indexLength : readOffset(next)) - readOffset(index) : 0;
        byte[] bytes = data;
        return new ByteSlice(bytes, readOffset, len);
    }
    
    public final void parseHeader() {
        int idx;
        if (isRoot) {
            idx = rootDataStart;
        } else {
            idx = nonRootDataStart;
        }
        dataStart = idx;

        IndexReader reader = indexReader;
        byte[] buf = data;

        // The integer at offset 1 is the entry table's size in bytes. With blockSize 4, entrySize
        // is 8, so 24 bytes give restartCount 3.
        int entriesCountBase = reader.readInt(1, buf);
        keyStart = reader.blockSize;
        int entrySize = keyStart << 1;
        this.entrySize = entrySize;
        restartCount = entriesCountBase / entrySize;

        // A size that is not a whole number of entries is logged and parsing stops. dataStart,
        // keyStart, entrySize and restartCount are already updated, while indexStart, indexLength,
        // valueStart and footerStart keep their previous values, zero on the first parse.
        if ((entriesCountBase % entrySize) != 0) {
            Log2.fail("indexSize is invalid!");
            return;
        }

        // The index region follows the table, and the value region follows the index region.
        indexStart = dataStart + entriesCountBase;
        indexLength = reader.readInt(lengthOffset, buf);
        valueStart = indexStart + indexLength;
        footerStart = reader.readInt(footerOffset, buf);
    }
}
