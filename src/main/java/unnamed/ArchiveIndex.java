/*
 * Reads an index of fixed-size entries that sits after a header in data. parseIndex must run
 * first: it picks the index start from compressedOffset or rawOffset by isCompressed, reads
 * headerSize as intSize bytes from offset 1, and derives entryStride and entryCount. readOffset
 * then reads entry i's intSize-byte field.
 */
package unnamed;

public final class ArchiveIndex {
  public boolean isCompressed;
  public byte[] data;
  public int intSize;
  public int headerSize;
  public int entryStride;
  public byte entryPad;
  public int dataEnd;
  public int indexStart;
  public int compressedOffset;
  public int entryCount;
  public int rawOffset;

  public final int readOffset(int i) {
    byte[] bArr = this.data;
    int i2 = this.indexStart;
    return (int) GeoUtils.readUnsignedBytes(bArr, (i * this.entryStride) + i2 + this.entryPad, this.intSize);
  }

  public final void parseIndex() {
    int i = this.intSize;
    if (this.isCompressed) {
      this.indexStart = this.compressedOffset;
    } else {
      this.indexStart = this.rawOffset;
    }
    byte[] bArr = this.data;
    int header = this.headerSize = (int) GeoUtils.readUnsignedBytes(bArr, 1, i);
    int i2 = this.indexStart;
    int indexSize = bArr.length - header - i2;
    this.entryPad = (byte) 16;
    // readOffset skips the first 16 bytes of each entry and reads the field after them. With
    // intSize 4 the stride is 20, so 200 index bytes give 10 entries and 205 would fail.
    this.entryStride = 16 + i;
    this.entryCount = indexSize / this.entryStride;
    if (indexSize % this.entryStride != 0) {
      Log2.fail("indexSize is invalid!");
    } else {
      this.dataEnd = i2 + indexSize;
    }
  }
}
