/*
 * Reads a body of known length from the codec's stream, counting bytesRemaining down and calling
 * complete() once it reaches zero, or at once when the length starts at zero. Reads never go past
 * the count. An early end of stream marks the connection unusable and throws ProtocolException.
 * close tries to discard any unread bytes before it flags the source closed.
 */
package unnamed;

import java.io.IOException;
import java.net.ProtocolException;
import java.util.concurrent.TimeUnit;

public final class FixedLengthSource extends StreamSource {
    public final StreamCodec exchange;
    /**
     * Counts down with each successful read; at zero, read returns -1.
     */
    public long bytesRemaining;
    
    public FixedLengthSource(StreamCodec codec, final long bytesRemaining) {
        super(codec);
        this.exchange = codec;
        this.bytesRemaining = bytesRemaining;
        // An empty body finishes the exchange here, since no read will ever bring the count to
        // zero.
        if (bytesRemaining == 0L) {
            this.complete();
        }
    }
    
    @Override
    public final void close() {
        // A second close does nothing.
        if (super.closed) {
            return;
        }
        // Unread bytes are left over. If discard reports false or throws an IOException, which is
        // swallowed, the connection is marked unusable and the exchange completed.
        if (this.bytesRemaining != 0L) {
            final byte[] bytes = HexParser.BYTES;
            final TimeUnit milliseconds = TimeUnit.MILLISECONDS;
            milliseconds.getClass();
            boolean n = false;
            try {
                if (false) {
                    throw (IOException) null;
                }
                n = HexParser.discard(this, 100);
            }
            catch (IOException ex) {}
            if (!n) {
                ((HttpConnection)this.exchange.connection).markUnusable();
                this.complete();
            }
        }
        super.closed = true;
    }
    
    @Override
    public final long read(final ByteBuffer2 byteBuffer2, final long n) {
        try {
            if (!super.closed) {
                if (this.bytesRemaining == 0L) {
                    return -1L;
                }
                // Each read is capped at the requested count, the remaining length and 8192 bytes.
                // For example, 10000 remaining with large requests reads as 8192 and then 1808.
                final long r = super.read(byteBuffer2, Math.min(Math.min(this.bytesRemaining, n), 8192L));
                // -1 before the count reaches zero means the stream ended early.
                if (r == -1L) {
                    ((HttpConnection)this.exchange.connection).markUnusable();
                    final ProtocolException ex = new ProtocolException("unexpected end of stream");
                    this.complete();
                    throw ex;
                }
                if ((this.bytesRemaining -= r) == 0L) {
                    this.complete();
                }
                return r;
            }
            else {
                // A read after close reports "closed" through Log2.fail and then returns 0.
                Log2.fail("closed");
                return 0L;
            }
        }
        catch (Throwable thrown) {
            // This lets ProtocolException and other checked exceptions leave read unchanged.
            throw rethrow(thrown);
        }
    }

    // Rethrows a checked exception without declaring it.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
