/*
 * Byte string whose contents are spread over several byte arrays, with no joined copy made until
 * one is needed. directory[i] holds the running end offset of segment i within the string, and
 * directory[segments.length + i] holds where that segment's bytes start inside segments[i]. Reads
 * and comparisons find the first segment with ViewUtils.findIndex and then walk segment by
 * segment. Methods that need contiguous bytes (b, g, toString) flatten the string with j into a
 * plain ByteString, and hashCode is cached in the inherited field.
 */
package unnamed;

public final class SegmentedByteString extends ByteString {
    /**
     * Arrays may hold extra bytes; only the slices described by directory belong to this string.
     */
    public final transient byte[][] segments;
    /**
     * For example, segments of lengths 3 and 5 starting at offsets 10 and 0 give directory {3, 8,
     * 10, 0} and a size of 8.
     */
    public final transient int[] directory;

    public SegmentedByteString(byte[][] bArr, int[] iArr) {
        // The superclass gets EMPTY's data; every content method is overridden to read the
        // segments instead.
        super(ByteString.EMPTY.data);
        this.segments = bArr;
        this.directory = iArr;
    }

    @Override // unnamed.ByteString
    public final int size() {
        // The last running end offset equals the total of all segment lengths.
        return this.directory[this.segments.length - 1];
    }

    @Override // unnamed.ByteString
    public final String b() {
        return new ByteString(j()).b();
    }

    @Override // unnamed.ByteString
    public final byte[] c() {
        return j();
    }

    @Override // unnamed.ByteString
    public final byte internalGet(int i) {
        byte[][] bArr = this.segments;
        // Rejects an index outside 0 to size - 1 before any segment lookup.
        SharedUtils.checkOffsetAndCount(this.directory[bArr.length - 1], i, 1L);
        int findIndex = ViewUtils.findIndex(this, i);
        // The segment's starting position in the string is 0 for the first segment and otherwise
        // the previous running end.
        int i2 = findIndex == 0 ? 0 : this.directory[findIndex - 1];
        int[] iArr = this.directory;
        // With the example directory {3, 8, 10, 0}, index 5 falls in segment 1, which starts at 3,
        // so this reads segments[1][5 - 3 + 0], that is segments[1][2].
        return bArr[findIndex][(i - i2) + iArr[bArr.length + findIndex]];
    }

    @Override // unnamed.ByteString
    public final boolean rangeEquals(int i, int i2, int i3, byte[] bArr) {
        byte[] bArr2;
        // Out-of-range or negative arguments return false instead of throwing.
        if (i >= 0 && i <= size() - i3 && i2 >= 0 && i2 <= bArr.length - i3) {
            int i4 = i + i3;
            int findIndex = ViewUtils.findIndex(this, i);
            while (i < i4) {
                int[] iArr = this.directory;
                int i5 = findIndex == 0 ? 0 : iArr[findIndex - 1];
                int i6 = iArr[findIndex] - i5;
                byte[][] bArr3 = this.segments;
                int i7 = iArr[bArr3.length + findIndex];
                // Compares up to the end of this segment or the end of the range, whichever comes
                // first.
                int min = Math.min(i4, i6 + i5) - i;
                int i8 = (i - i5) + i7;
                bArr2 = bArr3[findIndex];
                bArr2.getClass();
                for (int i9 = 0; i9 < min; i9++) {
                    if (bArr2[i9 + i8] != bArr[i9 + i2]) {
                        return false;
                    }
                }
                i2 += min;
                i += min;
                findIndex++;
            }
            return true;
        }
        return false;
    }

    @Override // unnamed.ByteString
    public final boolean equals(Object obj) {
        if (obj != this) {
            // Equal when the other string has the same size and f finds every byte matching,
            // however each side is segmented.
            if ((obj instanceof ByteString) && ((ByteString) obj).size() == size()) {
                if (!f((ByteString) obj, size())) {
                    return false;
                }
            } else {
                return false;
            }
        }
        return true;
    }

    @Override // unnamed.ByteString
    public final boolean f(ByteString byteString, int i) {
        byteString.getClass();
        // Asking for more bytes than this string holds returns false.
        if (size() - i < 0) {
            return false;
        }
        int findIndex = ViewUtils.findIndex(this, 0);
        int i2 = 0;
        int i3 = 0;
        while (i2 < i) {
            int[] iArr = this.directory;
            int i4 = findIndex == 0 ? 0 : iArr[findIndex - 1];
            int i5 = iArr[findIndex] - i4;
            byte[][] bArr = this.segments;
            int i6 = iArr[bArr.length + findIndex];
            int min = Math.min(i, i5 + i4) - i2;
            // Each segment slice is checked through the other string's rangeEquals at the same
            // string position, since i3 and i2 advance together.
            if (!byteString.rangeEquals(i3, (i2 - i4) + i6, min, bArr[findIndex])) {
                return false;
            }
            i3 += min;
            i2 += min;
            findIndex++;
        }
        return true;
    }

    @Override // unnamed.ByteString
    public final ByteString g() {
        return new ByteString(j()).g();
    }

    @Override // unnamed.ByteString
    public final int hashCode() {
        // A value of 0 means not yet computed, so a string whose hash really is 0 is recomputed on
        // every call.
        int i = this.hashCode;
        if (i != 0) {
            return i;
        }
        byte[][] bArr = this.segments;
        int length = bArr.length;
        int i1 = 0;
        int i2 = 1;
        int i3 = 0;
        while (i1 < length) {
            int i4 = this.directory[length + i1];
            int i5 = this.directory[i1];
            byte[] bArr2 = bArr[i1];
            int i6 = (i5 - i3) + i4;
            while (i4 < i6) {
                // Starting from 1 and using 31 * h + b over the bytes in order gives the same
                // value as Arrays.hashCode on the flattened bytes, whatever the segment
                // boundaries.
                i2 = (i2 * 31) + bArr2[i4];
                i4++;
            }
            i1++;
            i3 = i5;
        }
        this.hashCode = i2;
        return i2;
    }

    @Override // unnamed.ByteString
    public final void i(ByteBuffer2 byteBuffer2, int i) {
        int findIndex = ViewUtils.findIndex(this, 0);
        int i2 = 0;
        while (i2 < i) {
            int[] iArr = this.directory;
            int i3 = findIndex == 0 ? 0 : iArr[findIndex - 1];
            int i4 = iArr[findIndex] - i3;
            byte[][] bArr = this.segments;
            int i5 = iArr[bArr.length + findIndex];
            int min = Math.min(i, i4 + i3) - i2;
            int i6 = (i2 - i3) + i5;
            byte[] bArr2 = bArr[findIndex];
            BufferSegment bufferSegment = new BufferSegment(bArr2, i6, min + i6, true);
            BufferSegment bufferSegment2 = byteBuffer2.head;
            if (bufferSegment2 == null) {
                // An empty buffer gets the new segment as its head, linked to itself in both
                // directions.
                bufferSegment.prev = bufferSegment;
                bufferSegment.next = bufferSegment;
                byteBuffer2.head = bufferSegment;
            } else {
                BufferSegment bufferSegment3 = bufferSegment2.prev;
                bufferSegment3.getClass();
                // Otherwise the segment is pushed onto head.prev, the current tail.
                bufferSegment3.push(bufferSegment);
            }
            i2 += min;
            findIndex++;
        }
        // The size is raised by the full count once, after all segments are linked.
        byteBuffer2.size += i;
    }

    /**
     * Builds one array of size bytes holding each segment's slice in order; the example directory
     * yields 3 bytes from segments[0] at offset 10, then 5 bytes from segments[1] at offset 0.
     */
    public final byte[] j() {
        byte[] bArr = new byte[size()];
        byte[][] bArr2 = this.segments;
        int length = bArr2.length;
        int i = 0;
        int i2 = 0;
        int i3 = 0;
        while (i2 < length) {
            int i4 = this.directory[length + i2];
            int i5 = this.directory[i2];
            byte[] bArr3 = bArr2[i2];
            int i6 = i5 - i;
            ArrayUtils.copyBytes(i3, i4, i4 + i6, bArr3, bArr);
            i3 += i6;
            i2++;
            i = i5;
        }
        return bArr;
    }

    @Override // unnamed.ByteString
    public final String toString() {
        return new ByteString(j()).toString();
    }
}
