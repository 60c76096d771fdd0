/*
 * Reads per-sample sizes from an atom's data, packed at 8, 16 or 4 bits each; the constructor
 * reads the header once, then each readNextSampleSize call returns one size.
 */
package unnamed;

public final class PackedSampleReader implements SampleSizeSource {
  public final ByteBuffer3 reader;

  public final int sampleCount;
  public final int bitsPerSample;
  public short pendingByte;
  public int nibbleCounter;

  public PackedSampleReader(LeafAtom atom) {
    reader = atom.data;
    // After offset 12, the low byte of the next int gives the field width and the int after it
    // gives the count; any width other than 8 or 16 is read as nibbles.
    reader.setPosition(12);
    bitsPerSample = reader.readInt() & 0xFF;
    sampleCount = reader.readInt();
  }

  @Override
  public final int getSampleCount() {
    return sampleCount;
  }

  @Override
  public final int readNextSampleSize() {
    int sampleSize = bitsPerSample;
    if (sampleSize == 8) {
      return reader.readUnsignedByte();
    } else if (sampleSize == 16) {
      return reader.readUnsignedShort();
    } else if (nibbleCounter++ % 2 == 0) {
      // Two 4-bit sizes share one byte: high nibble first, low nibble on the next call.
      pendingByte = (short) reader.readUnsignedByte();
      // For a byte 0xA3, this call returns 10 and the next call returns 3.
      return (pendingByte & 0xF0) >> 4;
    } else {
      return pendingByte & 0x0F;
    }
  }

  @Override
  public final int getFixedSampleSize() {
    return -1;
  }
}
