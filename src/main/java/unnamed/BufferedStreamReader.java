/*
 * Reads an upstream source with look-ahead. peekBuffer holds bytes read early: those below
 * bufferLimit are valid, and readPosition is the peek cursor among them. Reads and skips take from
 * the front of that buffer first, through trimBuffer, and then go to the source. position counts
 * consumed bytes, so n() is position plus the cursor, and j() rewinds the cursor without dropping
 * peeked bytes.
 */
package unnamed;

import java.io.EOFException;
import java.io.IOException;
import java.io.InterruptedIOException;
import java.util.Arrays;

public final class BufferedStreamReader implements wv1 {
    public final UpstreamReader source;
    public final long length;
    public byte[] peekBuffer;
    public long position;
    public int readPosition;
    public int bufferLimit;
    public final byte[] scratch;

    static {
        ModuleRegistry.register("media3.extractor");
    }

    public BufferedStreamReader(UpstreamReader source, long offset, long length) {
        this.source = source;
        this.position = offset;
        this.length = length;
        this.peekBuffer = new byte[65536];
        this.scratch = new byte[4096];
    }

    /**
     * Bytes beyond the buffered ones are read into scratch, at most 4096 per read. The offset
     * -skipped cancels the totalRead that readFromSource adds, so each read lands at scratch[0].
     * Skipping 10000 with 1000 buffered reads 4096, 4096, then 808, when each read comes back
     * full.
     */
    public final boolean skipFully(int length, boolean allowEof) throws IOException {
        int skipReadAhead = Math.min(bufferLimit, length);
        trimBuffer(skipReadAhead);

        int skipped = skipReadAhead;
        while (skipped < length && skipped != -1) {
            int toSkip = Math.min(length, skipped + 4096);
            skipped = readFromSource(scratch, -skipped, toSkip, skipped, allowEof);
        }

        if (skipped != -1) {
            position += skipped;
        }

        return skipped != -1;
    }

    /**
     * Takes at most one step: buffered bytes if there are any, otherwise a single source read that
     * may return fewer than length. Returns -1 at the end of the source.
     */
    @Override
    public final int d(byte[] buffer, int offset, int length) throws IOException {
        int bytesRead;

        if (bufferLimit == 0) {
            bytesRead = 0;
        } else {
            bytesRead = Math.min(bufferLimit, length);
            System.arraycopy(peekBuffer, 0, buffer, offset, bytesRead);
            trimBuffer(bytesRead);
        }

        if (bytesRead == 0) {
            bytesRead = readFromSource(buffer, offset, length, 0, true);
        }

        if (bytesRead != -1) {
            position += bytesRead;
        }

        return bytesRead;
    }

    /**
     * Peeks without filling: it copies what is buffered past the cursor, or makes one source read
     * at the cursor, then advances the cursor by that much.
     */
    public final int readBuffered(byte[] buffer, int offset, int length) throws IOException {
        ensureBufferCapacity(length);
        int available = bufferLimit - readPosition;
        int bytesRead = available;

        if (available == 0) {
            bytesRead = readFromSource(peekBuffer, readPosition, length, 0, true);
            if (bytesRead == -1) {
                return -1;
            }
            bufferLimit += bytesRead;
        } else {
            bytesRead = Math.min(length, available);
        }

        System.arraycopy(peekBuffer, readPosition, buffer, offset, bytesRead);
        readPosition += bytesRead;
        return bytesRead;
    }

    /**
     * Extends the peek until length bytes lie past the cursor, then moves the cursor over them.
     * Returns false only when the source ends with nothing past the cursor and allowEof is set;
     * ending partway throws EOFException.
     */
    public final boolean peekFully(int length, boolean allowEof) throws IOException {
        ensureBufferCapacity(length);
        int available = bufferLimit - readPosition;

        while (available < length) {
            available = readFromSource(peekBuffer, readPosition, length, available, allowEof);
            if (available == -1) {
                return false;
            }
            bufferLimit = readPosition + available;
        }

        readPosition += length;
        return true;
    }

    public final void ensureBufferCapacity(int length) {
        int length2 = length + readPosition;
        byte[] srcBuffer = peekBuffer;
        int bufferLength = srcBuffer.length;

        if (length2 > bufferLength) {
            String TAG = Constants.TAG;

            // The new size is at least 64 KiB past the need; otherwise it is double the old size,
            // capped at 512 KiB past the need. A 65536-byte buffer needing 70000 becomes
            // max(135536, min(131072, 594288)) = 135536.
            int newLength = Math.max(65536 + length2,
                    Math.min(bufferLength << 1, 524288 + length2));

            peekBuffer = Arrays.copyOf(srcBuffer, newLength);
        }
    }

    @Override
    public final void j() {
        this.readPosition = 0;
    }

    /**
     * length must not exceed bufferLimit. If more than 512 KiB would sit unused, the kept bytes
     * move to a new array with 64 KiB of headroom, which shrinks the buffer.
     */
    public final void trimBuffer(int length) {
        int newLimit = bufferLimit - length;
        bufferLimit = newLimit;
        readPosition = 0;

        byte[] buffer = peekBuffer;
        byte[] newBuffer;

        if (newLimit < buffer.length - 524288) {
            newBuffer = new byte[65536 + newLimit];
        } else {
            newBuffer = buffer;
        }

        System.arraycopy(buffer, length, newBuffer, 0, newLimit);
        peekBuffer = newBuffer;
    }

    /**
     * Checks and clears the interrupt flag first. End of source yields -1 only when totalRead is 0
     * and allowEof is set, and throws EOFException otherwise. Else it returns totalRead plus what
     * this single read got.
     */
    public final int readFromSource(byte[] buffer, int offset, int length, int totalRead, boolean allowEof) throws IOException {
        if (Thread.interrupted()) {
            throw new InterruptedIOException();
        }

        int read = source.read(buffer, offset + totalRead, length - totalRead);

        if (read == -1) {
            if (totalRead == 0 && allowEof) {
                return -1;
            }
            throw new EOFException();
        }

        return totalRead + read;
    }

    @Override
    public final long n() {
        return position + readPosition;
    }

    @Override
    public final long o() {
        return position;
    }

    @Override
    public final long s() {
        return length;
    }

    /**
     * t, w, x and u pass allowEof false, so running out of data throws EOFException instead of
     * returning a flag.
     */
    @Override
    public final void t(int length) throws IOException {
        peekFully(length, false);
    }

    /**
     * Reads exactly length bytes, buffered ones first. Returns false only when nothing was
     * buffered and the source was already at its end with allowEof set.
     */
    @Override
    public final boolean v(byte[] buffer, int offset, int length, boolean allowEof) throws IOException {
        int totalRead;
        if (bufferLimit == 0) {
            totalRead = 0;
        } else {
            totalRead = Math.min(bufferLimit, length);
            System.arraycopy(peekBuffer, 0, buffer, offset, totalRead);
            trimBuffer(totalRead);
        }

        while (totalRead < length && totalRead != -1) {
            totalRead = readFromSource(buffer, offset, length, totalRead, allowEof);
        }

        if (totalRead != -1) {
            position += totalRead;
        }

        return totalRead != -1;
    }

    @Override
    public final void w(int n) throws IOException {
        skipFully(n, false);
    }

    @Override
    public final boolean y(byte[] dst, int offset, int length, boolean allowEof) throws IOException {
        if (!peekFully(length, allowEof)) {
            return false;
        }

        // The peeked bytes sit just behind the advanced cursor, hence readPosition - length.
        System.arraycopy(peekBuffer, readPosition - length, dst, offset, length);
        return true;
    }

    @Override
    public final void x(byte[] buffer, int offset, int length) throws IOException {
        v(buffer, offset, length, false);
    }

    @Override
    public final void u(byte[] dst, int offset, int length) throws IOException {
        y(dst, offset, length, false);
    }
}
