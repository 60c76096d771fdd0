/*
 * Reads and shifts bits in a byte array, numbering bits least significant first within each byte,
 * so bit n sits in data[n / 8] at position n % 8. readBits consumes bits from bitPosition forward
 * and advances it. shiftBits moves the whole array's contents and moves bitPosition by the same
 * amount, clamped to the array's range. byteOrder, fixed at construction, decides whether negative
 * shifts are allowed, and data must be assigned before either call.
 */
package unnamed;

public final class BitBuffer {
    public byte[] data;
    public int bitPosition;
    public final byte byteOrder;

    public BitBuffer(byte byteOrder) {
        this.byteOrder = byteOrder;
    }

    /**
     * Bits are packed into the result lowest first. Example: with data {0xF8, 0x05}, bitPosition 3
     * and bitCount 7, the partial first byte gives 0xF8 >> 3 & 0x1F = 31 and moves bitPosition to
     * 8. Then two bits of 0x05 add 1 << 5 = 32, so the result is 63 and bitPosition ends at 10.
     */
    public final long readBits(byte bitCount) {
        byte[] bytes = data;
        if (bitCount <= 0) {
            Log2.fail("bitCount must be positive.");
            return 0;
        }
        if (bitCount > 64) {
            Log2.fail("bitCount is too large: " + bitCount);
            return 0;
        }
        // A read past the last bit returns 0 without moving bitPosition, as do invalid counts.
        if (bitPosition + bitCount > bytes.length << 3) {
            Log2.outOfBound(bitPosition + bitCount, "Out of bound: ");
            return 0;
        }
        int count = 0;
        long ret = 0;
        int skipBits = this.bitPosition % 8;
        if (skipBits != 0) {
            count = 8 - skipBits;
            if (count > bitCount) {
                count = bitCount;
            }
            // The mask keeps only count bits, which also strips the sign bits that >> brings in
            // from a negative byte.
            ret = bytes[this.bitPosition / 8] >> skipBits & (255 >> (8 - count));
            this.bitPosition += count;
        }
        while (bitCount > count) {
            int left = bitCount - count;
            if (left >= 8) {
                ret |= (((long) bytes[this.bitPosition / 8]) & 255) << count;
                this.bitPosition += 8;
                count += 8;
            } else {
                ret |= (((long) bytes[this.bitPosition / 8]) & (255 >> (8 - left))) << count;
                this.bitPosition += left;
                count += left;
            }
        }
        return ret;
    }

    public final void shiftBits(int shift) {
        switch (this.byteOrder) {
            case 0:
                byte[] bytes = data;
                if (shift == 0) return;

                // A positive shift drops the first shift bits and fills zeros at the high end. For
                // example, {0x34, 0x12} shifted by 4 becomes {0x23, 0x01}, so the 16-bit value
                // 0x1234 becomes 0x0123, and bitPosition 10 becomes 6.
                if (shift > 0) {
                    int offset = shift % 8;
                    int i = shift / 8;
                    // This works in place because the source index i is never below j, so each
                    // byte is read before it is overwritten.
                    for (int j = 0; j < bytes.length; j++) {
                        if (i >= bytes.length) {
                            bytes[j] = 0;
                        } else {
                            int k = i + 1;
                            if (offset == 0) {
                                bytes[j] = bytes[i];
                                i = k;
                            } else {
                                byte shifted = (byte) ((bytes[i] & 255) >> offset);
                                if (k < bytes.length) {
                                    shifted = (byte) (shifted | (bytes[k] << (8 - offset)));
                                }
                                bytes[j] = shifted;
                                i = k;
                            }
                        }
                    }
                    bitPosition -= shift;
                    if (bitPosition < 0) {
                        bitPosition = 0;
                    }
                } else {
                    // A negative shift moves bits toward higher positions, with zeros entering at
                    // bit 0. It walks from the end so each source byte is still unwritten when
                    // read, and bitPosition grows, clamped to the total bit count.
                    int offset = -shift;
                    int shift2 = offset % 8;
                    int i = (bytes.length - (offset / 8)) - 1;
                    for (int j = bytes.length - 1; j >= 0; j--) {
                        if (i < 0) {
                            bytes[j] = 0;
                        } else {
                            int k = i - 1;
                            if (shift2 == 0) {
                                bytes[j] = bytes[i];
                                i = k;
                            } else {
                                byte shifted = (byte) (bytes[i] << shift2);
                                if (k >= 0) {
                                    shifted = (byte) (shifted | ((bytes[k] & 255) >> (8 - shift2)));
                                }
                                bytes[j] = shifted;
                                i = k;
                            }
                        }
                    }
                    bitPosition += offset;
                    if (bitPosition > bytes.length << 3) {
                        bitPosition = bytes.length << 3;
                    }
                }
                break;

            default:
                // In this mode negative shifts are rejected and zero does nothing. Positive shifts
                // behave as in the first mode.
                if (shift < 0) {
                    Log2.fail("bitCount must not be negative.");
                    return;
                }
                if (shift != 0) {
                    int offset = shift % 8;
                    int i = shift / 8;
                    int j = 0;
                    while (j < data.length) {
                        if (i >= data.length) {
                            data[j] = 0;
                        } else {
                            int k = i + 1;
                            if (offset == 0) {
                                data[j] = data[i];
                                i = k;
                            } else {
                                byte shifted = (byte) ((data[i] & 255) >> offset);
                                if (k < data.length) {
                                    shifted = (byte) (data[k] << (8 - offset) | shifted);
                                }
                                data[j] = shifted;
                                i = k;
                            }
                        }
                        j++;
                    }
                    bitPosition -= shift;
                    if (bitPosition < 0) {
                        bitPosition = 0;
                    }
                }
        }
    }
}
