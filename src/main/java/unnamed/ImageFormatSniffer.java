/*
 * Recognizes an image container from its first bytes and hands all further work to a
 * SingleTrackExtractor. The format byte picks the sniffing check: format 0 tests for an AVIF file
 * type box, and any other value tests for a RIFF WEBP header. Format 1 gets a delegate created
 * with a different type string, and every other format, 0 included, gets one created with
 * image/avif. The four-byte scratch buffer is reused for each word read while sniffing.
 */
package unnamed;

import java.io.IOException;

public final class ImageFormatSniffer implements StreamExtractor {
    public final byte format;
    public final SingleTrackExtractor delegate;
    public final ByteBuffer3 scratch;

    public ImageFormatSniffer(byte format) {
        this.format = format;
        // Only format 1 gets the different type string; sniff applies the AVIF check for format 0
        // only.
        switch (format) {
            case 1:
                this.scratch = new ByteBuffer3(4);
                this.delegate = new SingleTrackExtractor(-1, -1, "");
                return;
            default:
                this.scratch = new ByteBuffer3(4);
                this.delegate = new SingleTrackExtractor(-1, -1, "image/avif");
                return;
        }
    }

    @Override
    public final boolean sniff(ExtractorInput input) throws IOException {
        byte format = this.format;
        ByteBuffer3 scratch = this.scratch;
        switch (format) {
            case 0: {
                BufferedStreamReader reader = (BufferedStreamReader) input;
                // The peek comes before the first word is read; each word is then read into the
                // scratch buffer and compared as an unsigned int.
                reader.peekFully(4, false);
                scratch.reset(4);
                reader.readFullyInternal(scratch.data, 0, 4, false);
                // "ftyp" box followed by the "avif" brand
                if (scratch.readUnsignedInt() == 1718909296) {
                    scratch.reset(4);
                    reader.readFullyInternal(scratch.data, 0, 4, false);
                    // Both words must match in order; a mismatch on either one returns false.
                    if (scratch.readUnsignedInt() == 1635150182) {
                        return true;
                    }
                }
                return false;
            }
            default: {
                scratch.reset(4);
                BufferedStreamReader reader = (BufferedStreamReader) input;
                reader.readFullyInternal(scratch.data, 0, 4, false);
                // "RIFF" container holding a "WEBP" image
                if (scratch.readUnsignedInt() == 1380533830) {
                    // Here the peek sits between the two compared words, the reverse of the AVIF
                    // branch where it comes first.
                    reader.peekFully(4, false);
                    scratch.reset(4);
                    reader.readFullyInternal(scratch.data, 0, 4, false);
                    if (scratch.readUnsignedInt() == 1464156752) {
                        return true;
                    }
                }
                return false;
            }
        }
    }

    @Override
    public final void init(ExtractorOutput extractorOutput) {
        byte format = this.format;
        SingleTrackExtractor delegate = this.delegate;
        switch (format) {
            case 0:
                // Both branches forward to the same delegate, so the format has no effect once
                // sniffing is done; seek and read behave the same way.
                delegate.init(extractorOutput);
                return;
            default:
                delegate.init(extractorOutput);
                return;
        }
    }

    @Override
    public final void seek(long position, long timeUs) {
        byte format = this.format;
        SingleTrackExtractor delegate = this.delegate;
        switch (format) {
            case 0:
                delegate.seek(position, timeUs);
                return;
            default:
                delegate.seek(position, timeUs);
                return;
        }
    }

    @Override
    public final int read(ExtractorInput extractorInput, PositionHolder positionHolder) throws IOException {
        byte format = this.format;
        SingleTrackExtractor delegate = this.delegate;
        switch (format) {
            case 0:
                return delegate.read(extractorInput, positionHolder);
            default:
                return delegate.read(extractorInput, positionHolder);
        }
    }

    @Override
    public final void release() {
        // Nothing is released for any format, and the delegate is not released here.
        byte format = this.format;
        switch (format) {
            case 0:
                return;
            default:
                return;
        }
    }

    private final void reset() {
    }

    private final void finish() {
    }
}
