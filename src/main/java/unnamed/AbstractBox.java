/*
 * Reads one box's bytes out of the shared ByteBuffer of a data source and hands them to a subclass
 * for decoding. parse records where the box starts and how long it is, moves the source past the
 * box, then runs parseDetails. parseDetails calls mapMemory to cut a slice covering exactly the
 * box's bytes and passes that slice to the subclass's parseBuffer. The parsed flag guards
 * mapMemory, and the slice is dropped after use, so each parse call decodes the content once.
 */
package unnamed;

import java.io.IOException;
import java.nio.Buffer;
import java.nio.ByteBuffer;

public abstract class AbstractBox implements BoxNode {
    public static final BoxLogger LOG;
    public final String boxType;
    public ByteBuffer buffer;
    public long size;
    public boolean parsed;
    public long offset;
    public boolean parsingInProgress;
    public MappedDataSource dataSource;

    static {
        LOG = BoxLogger.getLogger(AbstractBox.class);
    }

    /**
     * Starting with parsed set to true keeps mapMemory from slicing anything until parse has
     * supplied an offset, a size and a source.
     */
    public AbstractBox(final String boxType) {
        this.size = -1L;
        this.boxType = boxType;
        this.parsingInProgress = (this.parsed = true);
    }

    public final synchronized void mapMemory() {
        if (!this.parsed) {
            try {
                if (false) {
                    throw (IOException) null;
                }
                final String boxType = this.boxType;
                AbstractBox.LOG.logDebug(boxType.length() != 0 ? "mem mapping ".concat(boxType) : new String("mem mapping "));
                final MappedDataSource dataSource = this.dataSource;
                final long offset = this.offset;
                final long size = this.size;
                final ByteBuffer source = dataSource.buffer;
                // The shared buffer is moved to the box's start and sliced, then its old position
                // is restored so other readers are unaffected. For offset 100 and size 40, the
                // slice covers source bytes 100 to 139.
                final int position = source.position();
                ((Buffer) source).position((int) offset);
                final ByteBuffer slice = source.slice();
                ((Buffer) slice).limit((int) size);
                ((Buffer) source).position(position);
                this.buffer = slice;
            }
            catch (IOException ex) {
                throw new RuntimeException(ex);
            }
            this.parsed = true;
        }
    }

    @Override
    public final void parse(final MappedDataSource dataSource, final ByteBuffer byteBuffer, final long n, final BoxParserContext context) {
        this.offset = dataSource.position();
        byteBuffer.remaining();
        this.size = n;
        this.dataSource = dataSource;
        // The box occupies n bytes from its start, so the source is moved to start plus n for
        // whoever reads the next box.
        final long n2 = dataSource.position() + n;
        ((Buffer)dataSource.buffer).position((int)n2);
        this.parsed = false;
        this.parsingInProgress = false;
        this.parseDetails();
    }

    public abstract void parseBuffer(final ByteBuffer content);

    public final synchronized void parseDetails() {
        this.mapMemory();
        final String boxType = this.boxType;
        AbstractBox.LOG.logDebug(boxType.length() != 0 ? "parsing details of ".concat(boxType) : new String("parsing details of "));
        final ByteBuffer buffer = this.buffer;
        if (buffer != null) {
            this.parsingInProgress = true;
            final ByteBuffer byteBuffer = buffer;
            ((Buffer)byteBuffer).rewind();
            this.parseBuffer(byteBuffer);
            if (byteBuffer.remaining() > 0) {
                byteBuffer.slice();
            }
            // Clearing the slice means a later parseDetails call finds nothing to parse unless
            // parse runs again.
            this.buffer = null;
        }
    }
}
