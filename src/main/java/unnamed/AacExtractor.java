/*
 * Parses an audio stream whose frames begin with the sync words 0xAC40 or 0xAC41, on a single
 * track created by adtsReader with MIME type audio/ac4. sniff skips leading ID3 tags and accepts
 * the input once four back-to-back frames are found, trying at most 8192 start offsets after the
 * tags. init creates the track and declares a seek map. read then feeds raw chunks of up to 16384
 * bytes to adtsReader, which does the frame parsing. seek only resets reader state and the started
 * flag, so timestamps restart from zero on the next read.
 */
package unnamed;

import java.io.IOException;

public final class AacExtractor implements StreamExtractor {
    /**
     * Set by the first read after construction or seek, which also zeroes the reader's timeUs;
     * cleared again by seek.
     */
    public boolean started;
    public final AudioStreamReader adtsReader = new AudioStreamReader(null, 0, "audio/ac4", (byte) 1);
    /**
     * Reused by every read; its 16384-byte capacity matches the most read ever asks for.
     */
    public final ByteBuffer3 scratch = new ByteBuffer3(16384);

    static {
        // reading the shared static makes sure its class is initialized
        int flags = CameraUpdateHelper.extractorFlags;
    }

    @Override // unnamed.StreamExtractor
    public final void init(ExtractorOutput extractorOutput) {
        ReaderConfig readerConfig = new ReaderConfig(Integer.MIN_VALUE, 0, 1);
        AudioStreamReader adtsReader = this.adtsReader;
        adtsReader.createTracks(extractorOutput, readerConfig);
        MediaExtractorOutput mediaExtractorOutput = (MediaExtractorOutput) extractorOutput;
        // The only track comes from createTracks just above, so endTracks follows it, and the seek
        // map is declared here once, before any read.
        mediaExtractorOutput.endTracks();
        mediaExtractorOutput.seekMap(new SeekableTimeMap(-9223372036854775807L, 0L));
    }

    @Override // unnamed.StreamExtractor
    public final boolean sniff(ExtractorInput extractorInput) throws IOException {
        ByteBuffer3 byteBuffer3 = new ByteBuffer3(10);
        int i = 0;
        // skip any leading "ID3" tags
        while (true) {
            ((BufferedStreamReader) extractorInput).readFullyInternal(byteBuffer3.data, 0, 10, false);
            byteBuffer3.setPosition(0);
            // Stops at the first 10-byte header that does not start with ID3; i then holds the
            // total byte size of all tags skipped.
            if (byteBuffer3.readUnsignedInt24() != 4801587) {
                break;
            }
            byteBuffer3.skipBytes(3);
            // The tag size excludes the 10-byte header, hence tagSize + 10; for example, a tagSize
            // of 1000 adds 1010 to i.
            int tagSize = byteBuffer3.readSynchSafeInt();
            i += tagSize + 10;
            ((BufferedStreamReader) extractorInput).peekFully(tagSize, false);
        }
        BufferedStreamReader bufferedStreamReader = (BufferedStreamReader) extractorInput;
        // Setting readPosition to 0 and then peeking i bytes places the frame scan just after the
        // tags.
        bufferedStreamReader.readPosition = 0;
        bufferedStreamReader.peekFully(i, false);
        int i2 = i;
        int i3 = 0;
        // look for four consecutive frames starting with the 0xAC40 or 0xAC41 sync word
        while (true) {
            bufferedStreamReader.readFullyInternal(byteBuffer3.data, 0, 7, false);
            byteBuffer3.setPosition(0);
            int syncWord = byteBuffer3.readUnsignedShort();
            if (syncWord != 44096 && syncWord != 44097) {
                bufferedStreamReader.readPosition = 0;
                i2++;
                // With no sync word at this start, the scan restarts one byte later and the run
                // count drops to 0; after 8192 start offsets past the tags, the input is rejected.
                if (i2 - i >= 8192) {
                    return false;
                }
                bufferedStreamReader.peekFully(i2, false);
                i3 = 0;
            } else {
                i3++;
                // Four consecutive frames from one start offset are required before accepting.
                if (i3 >= 4) {
                    return true;
                }
                byte[] bArr = byteBuffer3.data;
                int i4 = -1;
                if (bArr.length >= 7) {
                    int i5 = ((bArr[2] & 0xff) << 8) | (bArr[3] & 0xff);
                    int i6 = 7;
                    // Frame length is the 16-bit size after the sync word plus the header bytes.
                    // The value 65535 means a 24-bit size follows, giving a 7-byte header instead
                    // of 4, and sync word 44097 adds 2 more. For example, bytes 0x01 0x00 after
                    // 44096 give 256 + 4 = 260.
                    if (i5 == 65535) {
                        i5 = ((bArr[4] & 0xff) << 16) | ((bArr[5] & 0xff) << 8) | (bArr[6] & 0xff);
                    } else {
                        i6 = 4;
                    }
                    if (syncWord == 44097) {
                        i6 += 2;
                    }
                    i4 = i5 + i6;
                }
                if (i4 == -1) {
                    return false;
                }
                // Seven header bytes were already read, so peeking i4 - 7 more lands on the next
                // frame's sync word.
                bufferedStreamReader.peekFully(i4 - 7, false);
            }
        }
    }

    @Override // unnamed.StreamExtractor
    public final void seek(long j, long j2) {
        // Both seek positions are ignored; clearing started makes the next read restart timeUs at
        // 0.
        this.started = false;
        this.adtsReader.seek();
    }

    @Override // unnamed.StreamExtractor
    public final int read(ExtractorInput extractorInput, PositionHolder positionHolder) throws IOException {
        int read = ((BufferedStreamReader) extractorInput).read(this.scratch.data, 0, 16384);
        if (read == -1) {
            // A result of -1 from the underlying read means end of input and is returned
            // unchanged.
            return -1;
        }
        ByteBuffer3 byteBuffer3 = this.scratch;
        byteBuffer3.setPosition(0);
        // The limit keeps the reader from consuming stale bytes left in the buffer by an earlier,
        // longer chunk.
        byteBuffer3.setLimit(read);
        if (!this.started) {
            this.adtsReader.timeUs = 0L;
            this.started = true;
        }
        this.adtsReader.consume(byteBuffer3);
        // Returns 0 after every chunk, whatever the reader did with it.
        return 0;
    }

    @Override // unnamed.StreamExtractor
    public final void release() {
    }
}
