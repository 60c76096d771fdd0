/*
 * Holds protocol-buffer fields as parallel arrays. tags[i] packs the field number above three
 * wire-type bits, and values[i] holds a Long for types 0 and 1, a ByteSequence for 2, a nested
 * TagValueStore for a group (3), or an Integer for 5. addField appends in order when mutable and
 * grows the arrays as needed. writeTo emits the fields in that order, and computeSize gives their
 * encoded length, cached in memoizedSize. EMPTY is a shared immutable instance.
 */
package unnamed;

import java.io.IOException;
import java.util.Arrays;

public final class TagValueStore {
  public static final TagValueStore EMPTY = new TagValueStore(0, new int[0], new Object[0], false);
  public int count;
  /**
   * -1 means not yet computed.
   */
  public int memoizedSize;
  public boolean mutable;
  public int[] tags;
  public Object[] values;

  public TagValueStore(int count, int[] tags, Object[] values, boolean mutable) {
    this.memoizedSize = -1;
    this.count = count;
    this.tags = tags;
    this.values = values;
    this.mutable = mutable;
  }

  public static TagValueStore newMutable() {
    return new TagValueStore(0, new int[8], new Object[8], true);
  }

  public final void writeTo(CommentBlock commentBlock) throws IOException {
    if (this.count != 0) {
      int i = 0;
      while (i < this.count) {
        int i2 = this.tags[i];
        Object obj = this.values[i];
        // The upper bits are the field number and the low three are the wire type; types 4, 6 and
        // 7 cannot be written.
        int i3 = i2 >>> 3;
        i2 &= 7;
        if (i2 != 0) {
          if (i2 != 1) {
            if (i2 != 2) {
              if (i2 != 3) {
                if (i2 != 5) {
                    throw new InvalidWireTypeException();
                }
                ((ByteSink) commentBlock.output).writeFixed32(i3, ((Integer) obj).intValue());
              } else {
                ((ByteSink) commentBlock.output).writeTag(i3, 3);
                ((TagValueStore) obj).writeTo(commentBlock);
                ((ByteSink) commentBlock.output).writeTag(i3, 4);
              }
            } else {
              ((ByteSink) commentBlock.output).writeBytes(i3, (ByteSequence) obj);
            }
          } else {
            ((ByteSink) commentBlock.output).writeFixed64(((Long) obj).longValue(), i3);
          }
        } else {
          ((ByteSink) commentBlock.output).writeUInt64(((Long) obj).longValue(), i3);
        }
        i++;
      }
    }
  }

  public final int computeSize() {
    int size = this.memoizedSize;
    if (size != -1) {
      return size;
    }
    int total = 0;
    for (int i = 0; i < this.count; i++) {
      int tag = this.tags[i];
      int fieldNumber = tag >>> 3;
      int wireType = tag & 7;
      int fieldSize;
      if (wireType == 0) {
        long value = ((Long) this.values[i]).longValue();
        // Varint byte count from bit length: (352 - 9*nlz) >>> 6 for an int and (640 - 9*nlz) >>>
        // 6 for a long, each at least 1. Field 1 with value 300 gives 1 tag byte (tag 8) plus 2
        // value bytes.
        fieldSize = ((352 - Integer.numberOfLeadingZeros(fieldNumber << 3) * 9) >>> 6)
            + ((640 - Long.numberOfLeadingZeros(value) * 9) >>> 6);
      } else if (wireType == 1) {
        ((Long) this.values[i]).longValue();
        fieldSize = ((352 - Integer.numberOfLeadingZeros(fieldNumber << 3) * 9) >>> 6) + 8;
      } else if (wireType == 2) {
        ByteSequence byteSequence = (ByteSequence) this.values[i];
        int tagTerm = Integer.numberOfLeadingZeros(fieldNumber << 3) * 9;
        int length = byteSequence.size();
        // The tag, then the length as a varint, then the bytes themselves.
        fieldSize = ((352 - tagTerm) >>> 6) + (((352 - Integer.numberOfLeadingZeros(length) * 9) >>> 6) + length);
      } else if (wireType == 3) {
        // a group is framed by a start tag and an end tag
        fieldSize = (((352 - Integer.numberOfLeadingZeros(fieldNumber << 3) * 9) >>> 6) << 1)
            + ((TagValueStore) this.values[i]).computeSize();
      } else if (wireType == 5) {
        ((Integer) this.values[i]).intValue();
        fieldSize = ((352 - Integer.numberOfLeadingZeros(fieldNumber << 3) * 9) >>> 6) + 4;
      } else {
        throw new IllegalStateException(new InvalidWireTypeException());
      }
      total = fieldSize + total;
    }
    // Later calls return this value without recounting.
    this.memoizedSize = total;
    return total;
  }

  public final void addField(int i, Object obj) {
    // Throws on the shared EMPTY and on any store built as immutable.
    if (!this.mutable) {
      throw new UnsupportedOperationException();
    }
    ensureCapacity(this.count + 1);
    int[] iArr = this.tags;
    int i2 = this.count;
    iArr[i2] = i;
    this.values[i2] = obj;
    this.count = i2 + 1;
  }

  public final void ensureCapacity(int i) {
    int[] iArr = this.tags;
    if (i > iArr.length) {
      int i2 = this.count;
      // Grows to 1.5 times count, or to the requested size if that is larger, with a floor of 8:
      // count 8 needing 9 grows to 12.
      i2 = (i2 / 2) + i2;
      if (i2 >= i) {
        i = i2;
      }
      if (i < 8) {
        i = 8;
      }
      this.tags = Arrays.copyOf(iArr, i);
      this.values = Arrays.copyOf(this.values, i);
    }
  }

  @Override
  public final boolean equals(Object obj) {
    if (this == obj) {
      return true;
    }
    if (obj == null) {
      return false;
    }
    if (!(obj instanceof TagValueStore)) {
      return false;
    }
    TagValueStore tagValueStore = (TagValueStore) obj;
    int i = this.count;
    // Only the first count entries are compared, so spare array capacity does not matter; the
    // values must be non-null.
    if (i == tagValueStore.count) {
      int[] iArr = this.tags;
      int[] iArr2 = tagValueStore.tags;
      for (int i2 = 0; i2 < i; i2++) {
        if (iArr[i2] != iArr2[i2]) {
          return false;
        }
      }
      Object[] objArr = this.values;
      Object[] objArr2 = tagValueStore.values;
      i = this.count;
      for (int i3 = 0; i3 < i; i3++) {
        if (!objArr[i3].equals(objArr2[i3])) {
          return false;
        }
      }
      return true;
    }
    return false;
  }

  @Override
  public final int hashCode() {
    int i = this.count;
    // Mixes count, the tag run and the value run over the same count entries that equals compares,
    // so equal stores hash alike.
    int i2 = (i + 527) * 31;
    int[] iArr = this.tags;
    i = 17;
    for (int i3 = 0; i3 < this.count; i3++) {
      i = (i * 31) + iArr[i3];
    }
    i2 = (i2 + i) * 31;
    Object[] objArr = this.values;
    i = 17;
    for (int i4 = 0; i4 < this.count; i4++) {
      i = (i * 31) + objArr[i4].hashCode();
    }
    return i2 + i;
  }
}
