/*
 * Reads elevation samples from a gridded file and returns bilinearly interpolated heights for a
 * point. The constructor parses the header and turns its bounds into grid indices and block
 * indices. interpolate converts a point to its four surrounding grid samples and fetches each one
 * through readSample. readSample finds the block holding a sample through a fixed-width table of
 * block entries, and it keeps only the last decoded block in currentBlock so that nearby lookups
 * reuse it. close releases the stream and drops the cached header and block.
 */
package unnamed;

import java.io.File;
import java.io.IOException;
import java.util.Arrays;

public final class ElevationReader {
    /**
     * Block column that holds the last longitude index. Together with lonBase it fixes how many
     * block entries make up one row of the table.
     */
    public final int lonLimit;
    public final int minLatIndex;
    public final int minLonIndex;
    public final int maxLatIndex;
    public final int maxLonIndex;
    /**
     * Samples along each side of a block, found as 30 divided by the sample spacing in seconds.
     * For example, a unitSeconds of 3 gives 10.
     */
    public final int step;
    /**
     * Block row and column of the minimum corner. Block table entries are indexed relative to
     * these.
     */
    public final int latBase;
    public final int lonBase;
    public ElevationHeader header;
    public ElevationTile currentBlock;
    public RandomAccessReader stream;

    /**
     * If reading the header throws, the stream is closed before rethrowing, so a failed
     * constructor does not leave the file open.
     */
    public ElevationReader(File file) throws IOException {
        stream = new RandomAccessReader(file);
        try {
            header = readHeader();
            minLatIndex = GeoUtils.unitsFromSecondsByte(header.minLat, header.unitSeconds);
            minLonIndex = GeoUtils.unitsFromSecondsByte(header.minLon, header.unitSeconds);
            // One is added to each maximum so that it points one grid line past the index of the
            // header's maximum.
            maxLatIndex = GeoUtils.unitsFromSecondsByte(header.maxLat, header.unitSeconds) + 1;
            maxLonIndex = GeoUtils.unitsFromSecondsByte(header.maxLon, header.unitSeconds) + 1;
            // This is integer division, so a unitSeconds of 0 throws ArithmeticException, and the
            // catch below closes the stream before rethrowing it.
            step = 30 / header.unitSeconds;
            latBase = minLatIndex / step;
            lonBase = minLonIndex / step;
            lonLimit = maxLonIndex / step;
        } catch (IOException | RuntimeException e) {
            stream.close();
            throw e;
        }
    }

    /**
     * A second call finds stream null and does nothing. The header and currentBlock are cleared
     * along with the stream.
     */
    public final void close() throws IOException {
        if (stream != null) {
            stream.close();
            stream = null;
            header = null;
            currentBlock = null;
        }
    }

    /**
     * Synchronized because readSample seeks the shared stream and replaces currentBlock, and
     * interleaved calls would mix their seeks and reads.
     */
    public final synchronized Double interpolate(GeodesicLatLng point) throws IOException {
        // A point outside the header's bounding box returns null before anything is read.
        if (point.latitude < header.minLat || point.latitude > header.maxLat
                || point.longitude < header.minLon || point.longitude > header.maxLon) {
            return null;
        }

        // y1 and x1 are the point's grid indices from unitsFromSecondsByte. y2 and x2 are the next
        // row and column, which together give the four surrounding samples.
        int y1 = GeoUtils.unitsFromSecondsByte(point.latitude, header.unitSeconds);
        int x1 = GeoUtils.unitsFromSecondsByte(point.longitude, header.unitSeconds);
        int y2 = y1 + 1;
        int x2 = x1 + 1;

        // The coordinate times 3600, divided by unitSeconds, is its position in grid steps.
        // Subtracting y1 or x1 leaves the fractional part that weights row y2 or column x2.
        double frac1 = point.latitude * 60.0 * 60.0 / header.unitSeconds - y1;
        double frac2 = point.longitude * 60.0 * 60.0 / header.unitSeconds - x1;

        Short v00 = readSample(y1, x1);
        Short v01 = readSample(y1, x2);
        Short v10 = readSample(y2, x1);
        Short v11 = readSample(y2, x2);

        // Only when all four samples are missing is there nothing to interpolate.
        if (v00 == null && v01 == null && v10 == null && v11 == null) {
            return null;
        }

        // A missing corner is filled from its two edge neighbours: their mean if both exist, the
        // one that exists otherwise, and the diagonally opposite corner if neither does. For
        // example, with v01 missing, v00 = 100 and v11 = 120 give s01 = 110.
        double s00, s01, s10, s11;

        if (v00 == null) {
            if (v01 == null) {
                s00 = v10 == null ? v11 : v10.shortValue();
            } else if (v10 != null) {
                s00 = (v01.shortValue() + v10.shortValue()) / 2.0;
            } else {
                s00 = v01.shortValue();
            }
        } else {
            s00 = v00.shortValue();
        }

        if (v01 == null) {
            if (v00 == null) {
                s01 = v11 == null ? v10.shortValue() : v11.shortValue();
            } else if (v11 != null) {
                s01 = (v00.shortValue() + v11.shortValue()) / 2.0;
            } else {
                s01 = v00.shortValue();
            }
        } else {
            s01 = v01.shortValue();
        }

        if (v10 == null) {
            if (v00 == null) {
                s10 = v11 == null ? v01.shortValue() : v11.shortValue();
            } else if (v11 != null) {
                s10 = (v00.shortValue() + v11.shortValue()) / 2.0;
            } else {
                s10 = v00.shortValue();
            }
        } else {
            s10 = v10.shortValue();
        }

        if (v11 == null) {
            if (v01 == null) {
                s11 = v10 == null ? v00 : v10.shortValue();
            } else if (v10 != null) {
                s11 = (v01.shortValue() + v10.shortValue()) / 2.0;
            } else {
                s11 = v01.shortValue();
            }
        } else {
            s11 = v11.shortValue();
        }

        // Bilinear blend in which each corner is weighted by its row and column fractions. With
        // frac1 = 0.25, frac2 = 0.5 and corners 100, 110, 120, 130, the terms are 16.25 + 15 +
        // 41.25 + 37.5 = 110.
        return s11 * frac1 * frac2 + (s10 * frac1 * (1.0 - frac2)
                + (s01 * (1.0 - frac1) * frac2 + s00 * (1.0 - frac1) * (1.0 - frac2)));
    }

    /**
     * Reloads currentBlock only when the sample falls outside the cached block's row and column.
     * The block's getElevation then produces the value.
     */
    public final Short readSample(int lat, int lon) throws IOException {
        int blockLat = lat / step;
        int blockLon = lon / step;

        if (currentBlock == null || currentBlock.row != blockLat || currentBlock.column != blockLon) {
            int width = lonLimit - lonBase + 1;
            // The table is row-major over the header's block range. For example, step 10, latBase
            // 10, lonBase 5 and lonLimit 8 give a width of 4, so sample (123, 67) is in block (12,
            // 6) and uses entry (6 - 5) + (12 - 10) * 4 = 9.
            int index = (blockLon - lonBase) + (blockLat - latBase) * width;

            RandomAccessReader stream = this.stream;
            ElevationHeader header = this.header;
            // Each entry is offsetSize + compressionSize + blockSizeSize bytes long, and the three
            // parts are read in that order, starting at dataStart.
            stream.seek(header.dataStart + (header.offsetSize + header.compressionSize + header.blockSizeSize) * index);
            long offset = stream.readNumber(header.offsetSize);

            byte compressionMethod = (byte) stream.readNumber(header.compressionSize);
            // The stored size plus blockBias, truncated to a short.
            short size = (short) (stream.readNumber(header.blockSizeSize) + header.blockBias);

            // Other method values leave the current block unchanged.
            switch (compressionMethod) {
                case 0:
                    // The raw block is given no file offset, unlike the other two kinds.
                    currentBlock = new RawBlock(this, blockLat, blockLon, size);
                    break;

                case 1:
                    currentBlock = new DeflatedBlock(this, blockLat, blockLon, offset, size);
                    break;

                case 2:
                    currentBlock = new HgtTile(this, blockLat, blockLon, offset, size);
                    break;

                case 3:
                    // Method 3 is logged and yields no sample, and the cached block is left as it
                    // was.
                    Log2.log("Unknown compression method: " + compressionMethod);
                    return null;
            }
        }

        return currentBlock.getElevation(lat, lon);
    }

    /**
     * The reads follow the file's fixed layout, so their order cannot change. A wrong magic or a
     * version above 1 is logged and yields null.
     */
    public final ElevationHeader readHeader() throws IOException {
        ElevationHeader header = new ElevationHeader();
        // Starts at 2 and is replaced by the value read further down.
        header.compressionSize = 2;
        byte[] magic = new byte[2];
        stream.readFully(magic);

        if (!Arrays.equals(ElevationHeader.MAGIC, magic)) {
            Log2.log("The input file is not an elevation data file.");
            return null;
        }

        byte version = stream.readByte();
        if (version > 1) {
            Log2.log("Unknown version: " + version);
            return null;
        }

        byte offsetSize = stream.readByte();
        header.offsetSize = offsetSize;
        // Stored in offsetSize bytes, the same width used for block offsets in the table.
        header.dataStart = stream.readNumber(offsetSize);

        header.minLat = stream.readInt();
        header.minLon = stream.readInt();
        header.maxLat = stream.readInt();
        header.maxLon = stream.readInt();

        header.unitSeconds = stream.readByte();
        header.compressionSize = stream.readByte();
        // A 16-byte field; the cast keeps its low 16 bits, so values above 32767 become negative.
        header.blockBias = (short) stream.readNumber((byte) 16);
        header.blockSizeSize = stream.readByte();

        return header;
    }
}
