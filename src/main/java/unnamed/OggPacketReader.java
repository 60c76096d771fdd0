/*
 * Reassembles Ogg packets from pages read through a BufferedStreamReader. pageHeader holds the
 * current page's header and segment table, pageBuffer collects the bytes of the packet being
 * built, and segmentIndex tracks the next unread segment, where -1 means a new page must be read
 * first. readPacket calls readLacingLength for each run of segments and keeps looping across page
 * boundaries until a segment shorter than 255 closes the packet.
 */
package unnamed;

import java.io.EOFException;
import java.io.IOException;

public final class OggPacketReader {
    public final OggPage pageHeader = new OggPage();
    /**
     * 65025 bytes is 255 segments of 255 bytes, the largest payload one page can carry;
     * ensureCapacity is called before each read for packets that span pages.
     */
    public final ByteBuffer3 pageBuffer = new ByteBuffer3(0, new byte[65025]);
    public int segmentIndex = -1;
    public int lacingCount;
    public boolean packetCompleted;

    /**
     * Sums the lacing values starting at the given segment until a value below 255 ends the
     * packet, and stores the number of segments read in {@code lacingCount}.
     */
    public final int readLacingLength(int offset) {
        this.lacingCount = 0;
        int pos = 0;
        int segmentSize;
        do {
            int upperBound = offset + this.lacingCount;
            // Stopping at pageSegmentCount means the packet continues on the next page, and the
            // sum so far is still returned; for example, table [255, 255, 10] from offset 0 gives
            // lacingCount 3 and a result of 520.
            if (upperBound >= this.pageHeader.pageSegmentCount) break;
            int lacingOverhead = this.lacingCount + 1;
            this.lacingCount = lacingOverhead;
            segmentSize = this.pageHeader.segmentTable[upperBound];
            pos += segmentSize;
        } while (segmentSize == 255);
        return pos;
    }

    public final boolean readPacket(BufferedStreamReader input) throws IOException {
        // A finished packet's buffer is cleared only on the next call, so the caller can read it
        // until then.
        if (this.packetCompleted) {
            this.packetCompleted = false;
            this.pageBuffer.reset(0);
        }
        while (!this.packetCompleted) {
            if (this.segmentIndex < 0) {
                int initialSegmentIndex;
                if (!this.pageHeader.populate(input, -1L)
                        || !this.pageHeader.readSegments(input, true)) {
                    return false;
                }
                initialSegmentIndex = 0;
                int bytesToSkip = this.pageHeader.headerSize;
                // Bit 0x1 marks a page that continues an earlier packet; when the buffer is empty,
                // the start of that packet was never read, so its remaining segments are skipped
                // along with the header.
                if ((pageHeader.type & 0x1) == 0x1 && pageBuffer.position == 0) {
                    bytesToSkip += this.readLacingLength(0);
                    initialSegmentIndex = this.lacingCount;
                }
                try {
                    input.skipFully(bytesToSkip, false);
                } catch (EOFException e) {
                    return false;
                }
                segmentIndex = initialSegmentIndex;
            }
            int length = this.readLacingLength(this.segmentIndex);
            int segmentIndex = this.segmentIndex + this.lacingCount;
            if (length > 0) {
                this.pageBuffer.ensureCapacity((this.pageBuffer.position + length));
                try {
                    byte[] data = this.pageBuffer.data;
                    final int pos = this.pageBuffer.position;
                    input.readFullyOrEnd(data, pos, length, false);
                } catch (EOFException e) {
                    return false;
                }
                this.pageBuffer.setLimit(this.pageBuffer.position + length);
                // Checks the last segment actually read: a final value of 255 means the packet
                // goes on.
                boolean completed = this.pageHeader.segmentTable[segmentIndex - 1] != 255;
                this.packetCompleted = completed;
            }
            int segmentCount = this.pageHeader.pageSegmentCount;
            // Reaching the page's segment count sets -1, so the next loop reads a new page header.
            this.segmentIndex = segmentIndex == segmentCount ? -1 : segmentIndex;
        }
        return true;
    }
}
