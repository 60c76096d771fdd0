/*
 * Reads an AVC decoder configuration record into an immutable AvcConfig in one pass. parse takes
 * the NAL length size, then copies every parameter set into an array that starts with a start
 * code. It then decodes the first sequence parameter set through NalParser to fill in the picture
 * size, aspect, crop and frame-rate fields. Bounds errors during reading are rethrown as a
 * HeaderException.
 */
package unnamed;

import java.util.ArrayList;

public final class AvcConfig {
    /**
     * Holds the copied parameter sets in read order, sequence sets first and then picture sets,
     * each preceded by a 4-byte start code.
     */
    public final ArrayList initializationData;
    public final int nalUnitLengthFieldLength;
    public final int width;
    public final int height;
    public final int displayWidth;
    public final int displayHeight;
    public final int pixelAspectRatio;
    public final int cropLeft;
    public final int cropTop;
    public final int cropRight;
    public final float frameRate;
    public final String codecs;

    public AvcConfig(final ArrayList initializationData, final int nalUnitLengthFieldLength, final int width, final int height, final int displayWidth, final int displayHeight, final int pixelAspectRatio, final int cropLeft, final int cropTop, final int cropRight, final float frameRate, final String codecs) {
        this.initializationData = initializationData;
        this.nalUnitLengthFieldLength = nalUnitLengthFieldLength;
        this.width = width;
        this.height = height;
        this.displayWidth = displayWidth;
        this.displayHeight = displayHeight;
        this.pixelAspectRatio = pixelAspectRatio;
        this.cropLeft = cropLeft;
        this.cropTop = cropTop;
        this.cropRight = cropRight;
        this.frameRate = frameRate;
        this.codecs = codecs;
    }

    public static AvcConfig parse(final ByteBuffer3 byteBuffer3) throws HeaderException {
        try {
            byteBuffer3.skipBytes(4);
            // The low two bits store the length-field size minus one. A byte ending in binary 11
            // gives 4 and one ending in 00 gives 1. A result of 3 is rejected with
            // IllegalStateException.
            final int i = (byteBuffer3.readUnsignedByte() & 0x3) + 1;
            if (i == 3) {
                throw new IllegalStateException();
            }
            final ArrayList<byte[]> list = new ArrayList<>();
            // Only the low five bits count the sequence parameter sets, so at most 31 are read.
            final int n = byteBuffer3.readUnsignedByte() & 0x1F;
            // Each NAL unit is stored with a start code prefix
            for (int j = 0; j < n; ++j) {
                // Each entry is a 16-bit unsigned length followed by that many bytes. The start
                // offset is saved before skipBytes moves past the entry. A length of 10 produces a
                // 14-byte copy.
                final int length = byteBuffer3.readUnsignedShort();
                final int offset = byteBuffer3.position;
                byteBuffer3.skipBytes(length);
                final byte[] data = byteBuffer3.data;
                final byte[] startCode = NalUnits.START_CODE;
                final byte[] nalUnit = new byte[length + 4];
                System.arraycopy(NalUnits.START_CODE, 0, nalUnit, 0, 4);
                System.arraycopy(data, offset, nalUnit, 4, length);
                list.add(nalUnit);
            }
            // The picture parameter set count uses the whole byte, so up to 255 entries are read,
            // laid out the same way as the sequence sets.
            final int int1 = byteBuffer3.readUnsignedByte();
            for (int k = 0; k < int1; ++k) {
                final int length = byteBuffer3.readUnsignedShort();
                final int offset = byteBuffer3.position;
                byteBuffer3.skipBytes(length);
                final byte[] data = byteBuffer3.data;
                final byte[] startCode = NalUnits.START_CODE;
                final byte[] nalUnit = new byte[length + 4];
                System.arraycopy(NalUnits.START_CODE, 0, nalUnit, 0, 4);
                System.arraycopy(data, offset, nalUnit, 4, length);
                list.add(nalUnit);
            }
            String s;
            int cropLeft;
            int cropTop;
            int cropRight;
            float frameRate;
            int height;
            int displayWidth;
            int displayHeight;
            int pixelAspectRatio;
            int width;
            if (n > 0) {
                final Object[] args = new Object[3];
                final byte[] array = list.get(0);
                // Decoding starts at index 5, past the 4-byte start code and the byte after it,
                // and runs to the end of the array.
                final SequenceParameterSet h = NalParser.parseSps(list.get(0), 5, array.length);
                width = h.width;
                height = h.height;
                // The parser reports display sizes less 8, so 8 is added back; a stored 1912 gives
                // 1920.
                displayWidth = h.displayWidthMinus8 + 8;
                displayHeight = h.displayHeightMinus8 + 8;
                pixelAspectRatio = h.pixelAspectRatio;
                cropLeft = h.cropLeft;
                cropTop = h.cropTop;
                cropRight = h.cropRight;
                frameRate = h.frameRate;
                final int a = h.profile;
                final int b = h.constraints;
                final int c = h.level;
                final byte[] startCode = NalUnits.START_CODE;
                // The profile, constraints and level values are passed as the format arguments for
                // the codecs string.
                args[0] = a;
                args[1] = b;
                args[2] = c;
                s = String.format("", args);
            } else {
                // With no sequence parameter set there is nothing to describe the picture, so the
                // size and aspect fields become -1 and the codecs string is null.
                s = null;
                width = -1;
                height = -1;
                displayWidth = -1;
                cropLeft = -1;
                cropTop = -1;
                cropRight = 16;
                frameRate = 1.0f;
                displayHeight = -1;
                pixelAspectRatio = -1;
            }
            return new AvcConfig(list, i, width, height, displayWidth, displayHeight, pixelAspectRatio, cropLeft, cropTop, cropRight, frameRate, s);
        }
        catch (ArrayIndexOutOfBoundsException e2) {
            throw HeaderException.create(e2, "Error parsing AVC config");
        }
    }
}
