package unnamed;

import java.io.IOException;
import java.nio.ByteOrder;

/**
 * Locates two consecutive sync frames from the reader's peek point and compares their times with a
 * target. searchSyncPosition scans forward byte by byte for the two-byte targetMarker. It lets
 * MapUtils.matchesPosition validate each hit and record its time in the shared PositionHolder.
 * findSeekTarget calls it twice, skipping past the first frame in between, and returns a
 * SeekResult saying whether the target lies between the frames, at or after the second, or before
 * the first.
 */
public final class SeekFinder implements SeekPointSource {
    public final ChunkIndex header;
    public final int targetMarker;
    public final PositionHolder index;

    public SeekFinder(ChunkIndex header, int targetMarker) {
        this.header = header;
        this.targetMarker = targetMarker;
        this.index = new PositionHolder();
    }

    @Override
    public final SeekResult findSeekTarget(BufferedStreamReader bufferedStreamReader, long startTimeUs) throws IOException {
        long origin = bufferedStreamReader.position;
        long firstTimeUs = searchSyncPosition(bufferedStreamReader);
        long firstPeekPosition = bufferedStreamReader.getPeekPosition();
        // This skips at least six bytes, or the header's minimum length if larger, so the second
        // search finds the next frame instead of the same one.
        bufferedStreamReader.peekFully(Math.max(6, header.minLength), false);
        long secondTimeUs = searchSyncPosition(bufferedStreamReader);
        long secondPeekPosition = bufferedStreamReader.getPeekPosition();
        // Example: frames at times 1000 and 2000 with target 1500 give code 0 at the first frame's
        // position. A target of 2500 gives code -2, and 500 gives code -1 at the original
        // position.
        if (firstTimeUs <= startTimeUs && secondTimeUs > startTimeUs) {
            return new SeekResult(0, -9223372036854775807L, firstPeekPosition);
        }
        if (secondTimeUs <= startTimeUs) {
            return new SeekResult(-2, secondTimeUs, secondPeekPosition);
        }
        return new SeekResult(-1, firstTimeUs, origin);
    }

    public final long searchSyncPosition(BufferedStreamReader bufferedStreamReader) throws IOException {
        long length = bufferedStreamReader.length;
        while (true) {
            // At least six bytes must remain beyond the peek position for a candidate to be
            // examined.
            if (bufferedStreamReader.getPeekPosition() >= length - 6) break;
            long start = bufferedStreamReader.getPeekPosition();
            ByteBuffer3 buffer = new ByteBuffer3(17);
            bufferedStreamReader.readFullyInternal(buffer.data, 0, 2, false);
            if (buffer.readChar(0, ByteOrder.BIG_ENDIAN) == this.targetMarker) {
                byte[] data = buffer.data;
                // Up to 15 more bytes follow the two marker bytes.
                int position = 0;
                int read;
                while (position < 15 && (read = bufferedStreamReader.readBuffered(data, 2 + position, 15 - position)) != -1) {
                    position += read;
                }
                buffer.setLimit(position + 2);
                bufferedStreamReader.readPosition = 0;
                // This returns the peek position to start, so an accepted frame is reported from
                // its first byte.
                bufferedStreamReader.peekFully((int) (start - bufferedStreamReader.position), false);
                if (MapUtils.matchesPosition(buffer, this.header, this.targetMarker, this.index)) {
                    break;
                }
            } else {
                bufferedStreamReader.readPosition = 0;
                bufferedStreamReader.peekFully((int) (start - bufferedStreamReader.position), false);
            }
            // There is no valid frame at start, so move one byte forward and retry.
            bufferedStreamReader.peekFully(1, false);
        }
        if (bufferedStreamReader.getPeekPosition() < length - 6) {
            return this.index.position;
        }
        // When nothing is found, the peek position moves to the end and the header's last time is
        // returned.
        bufferedStreamReader.peekFully((int) (length - bufferedStreamReader.getPeekPosition()), false);
        return this.header.lastTimeUs;
    }
}
