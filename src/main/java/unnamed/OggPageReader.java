/*
 * Computes byte positions for seeking in an Ogg stream, as a state machine advanced by repeated
 * readSeekPosition calls. States 0 and 1 measure the stream: they jump near the end, scan the
 * final pages and record the last granule in totalSamples. startSeek sets a target granule and
 * enters state 2, an interpolating search that narrows lowPosition and highPosition. Once the
 * search is close enough, state 3 walks forward page by page. State 4 falls to the default case
 * and returns -1.
 */
package unnamed;

import java.io.EOFException;
import java.io.IOException;

public final class OggPageReader implements PageSeeker {
    // Walk forward page by page until the page past the target granule.
    private static final int STATE_INITIALIZE_SEARCH = 3;

    public final OggStreamReader source;
    /**
     * Byte range of the stream; the constructor requires 0 <= start < end.
     */
    public final long start;
    public final long end;
    public final PageHeader pageReader;

    public byte state;
    public long firstPosition;
    /**
     * Granule of the last page; zero means createSeekMap offers no seek map.
     */
    public long totalSamples;
    /**
     * Search bounds: byte positions and the granules known at them, all reset by startSeek.
     */
    public long targetGranule;
    public long lowGranule;
    public long highGranule;
    public long lowPosition;
    public long highPosition;

    public OggPageReader(OggStreamReader source, long start, long end, long firstPageSize, long firstPageGranule, boolean firstPageIsLast) {
        Assertions.checkArgument(start >= 0 && end > start);
        this.source = source;
        this.start = start;
        this.end = end;
        // If the first page already spans the whole range or is flagged as last, its granule is
        // the total and no scan is needed.
        if (firstPageSize != end - start && !firstPageIsLast) {
            state = 0;
        } else {
            this.totalSamples = firstPageGranule;
            state = 4;
        }
        pageReader = new PageHeader();
    }

    @Override
    public final SeekMap createSeekMap() {
        return totalSamples != 0 ? new PageSeekMap(this) : null;
    }

    @Override
    public final long readSeekPosition(final BufferedStreamReader input) throws IOException {
        PageHeader pageReader = this.pageReader;
        switch (state) {
            case 0:
                // Recorded so state 1 can return here once the scan ends.
                firstPosition = input.position;
                state = 1;
                // 65307 is the largest possible Ogg page.
                long expectedPosition = end - 65307;
                if (expectedPosition > firstPosition) {
                    return expectedPosition;
                }
                // fall through
            case 1:
                // Read up to the last page to learn the total granule count.
                pageReader.type = 0;
                pageReader.granulePosition = 0;
                pageReader.segmentCount = 0;
                pageReader.headerSize = 0;
                pageReader.bodySize = 0;
                // A limit of -1 searches without a bound; finding no page at all is treated as end
                // of file.
                if (!pageReader.skipToNextPage(input, -1)) {
                    throw new EOFException();
                }
                pageReader.populate(input, false);
                input.skipFully(pageReader.headerSize + pageReader.bodySize, false);
                long lastGranule;
                while (true) {
                    // lastGranule is taken before the checks, so a page whose header fails to
                    // parse never contributes to the total.
                    lastGranule = pageReader.granulePosition;
                    // Header flag bit 4 marks end of stream in Ogg; the scan also stops on no
                    // further page, the end bound, a bad header or a body that runs past the
                    // input.
                    if ((pageReader.type & 4) == 4
                            || !pageReader.skipToNextPage(input, -1)
                            || input.position >= end || !pageReader.populate(input, true)) {
                        break;
                    }
                    int pageSize = pageReader.headerSize + pageReader.bodySize;
                    try {
                        input.skipFully(pageSize, false);
                    } catch (EOFException e) {
                        break;
                    }
                }
                this.totalSamples = lastGranule;
                state = 4;
                return firstPosition;
            case 2:
                // Narrow the range between lowPosition and highPosition towards the target granule.
                long nextSearchInputPosition;
                search:
                if (lowPosition == highPosition) {
                    nextSearchInputPosition = -1;
                } else {
                    final long currentPosition = input.position;
                    // Looks for a page before highPosition; if none is found, the search retries
                    // from lowPosition, unless the reader is already there, in which case no page
                    // exists in range.
                    if (!pageReader.skipToNextPage(input, highPosition)) {
                        nextSearchInputPosition = this.lowPosition;
                        if (nextSearchInputPosition == currentPosition) {
                            ParserErrors.malformedContainer("No ogg page can be found.");
                            return 0;
                        }
                    } else {
                        pageReader.populate(input, false);
                        input.readPosition = 0;
                        final long granuleDistance = targetGranule - pageReader.granulePosition;
                        int pageSize = pageReader.headerSize + pageReader.bodySize;
                        if (granuleDistance >= 0) {
                            // Landing within 72,000 granules before the target is close enough,
                            // e.g. target 500,000 and page granule 450,000 give a distance of
                            // 50,000.
                            if (granuleDistance < 72_000) {
                                nextSearchInputPosition = -1;
                                break search;
                            }
                            // A page at or before the target moves the low bound past itself; a
                            // page past the target moves the high bound to where the page search
                            // began.
                            this.lowPosition = input.position + pageSize;
                            this.lowGranule = pageReader.granulePosition;
                        } else {
                            this.highPosition = currentPosition;
                            this.highGranule = pageReader.granulePosition;
                        }
                        long positionRange = this.highPosition - this.lowPosition;
                        // Under 100,000 bytes the remaining range is walked linearly, so both
                        // bounds collapse onto lowPosition.
                        if (positionRange < 100_000) {
                            this.highPosition = this.lowPosition;
                            nextSearchInputPosition = this.lowPosition;
                        } else {
                            // Backs up one page, or two when the page overshot, then scales the
                            // granule distance by bytes per granule; e.g. 200,000 granules over a
                            // 1,000,000-byte, 4,000,000-granule range adds 50,000 bytes, clamped
                            // to [lowPosition, highPosition - 1].
                            long offset = input.position - pageSize * (granuleDistance <= 0 ? 2L : 1L);
                            long estimate = granuleDistance * positionRange / (highGranule - lowGranule) + offset;
                            nextSearchInputPosition = Math.max(this.lowPosition,
                                    Math.min(estimate, this.highPosition - 1));
                        }
                    }
                }
                if (nextSearchInputPosition != -1) {
                    return nextSearchInputPosition;
                }
                state = STATE_INITIALIZE_SEARCH;
                // fall through
            case STATE_INITIALIZE_SEARCH:
                while (true) {
                    pageReader.skipToNextPage(input, -1);
                    pageReader.populate(input, false);
                    // The first page past the target ends the walk; -(lowGranule + 2) encodes the
                    // last granule at or before it, always at most -2, e.g. 90,000 gives -90,002.
                    if (pageReader.granulePosition > this.targetGranule) {
                        input.readPosition = 0;
                        state = 4;
                        return -(lowGranule + 2);
                    }
                    input.skipFully(pageReader.headerSize + pageReader.bodySize, false);
                    // This page ends at or before the target, so the low bounds advance past it.
                    lowPosition = input.position;
                    lowGranule = pageReader.granulePosition;
                }
            default:
                return -1;
        }
    }

    @Override
    public final void startSeek(final long granule) {
        // Clamps into [0, totalSamples - 1]; e.g. totalSamples 1,000 and a request of 5,000 target
        // 999.
        targetGranule = Math.max(0, Math.min(granule, totalSamples - 1));
        state = 2;
        lowPosition = start;
        highPosition = end;
        lowGranule = 0;
        highGranule = totalSamples;
    }
}
