/*
 * Wraps a byte array and serves it in several forms: as a plain value, as a ByteArrayDataStream,
 * and as a serializer that reads a whole file into bytes and writes bytes back out unchanged.
 */
package unnamed;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.concurrent.atomic.AtomicInteger;

public final class ByteArrayWrapper implements StreamProvider, Settings2 {
    public final byte[] bytes;

    @Override
    public final Object getValue() {
        return this.bytes;
    }

    /**
     * Any IOException is rethrown as an unchecked SerializerException that carries the cause.
     */
    @Override
    public final Object readFrom(FileInputStream fis) {
        try {
            return InputStreams.readAllBytes(fis);
        } catch (IOException e) {
            throw new SerializerException("Cannot read bytes.", e);
        }
    }

    /**
     * The object must be a byte[], and it is written as-is with no length prefix.
     */
    @Override
    public final void writeTo(Object obj, FileOutputStream fos) throws IOException {
        fos.write((byte[]) obj);
    }

    public ByteArrayWrapper(byte[] bArr) {
        this.bytes = bArr;
    }

    @Override
    public final DataStream toStream() {
        AtomicInteger atomicInteger = SharedCounters.counter;
        return new ByteArrayDataStream(this.bytes);
    }
}
