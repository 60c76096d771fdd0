// Stand-in for protobuf-lite's CodedOutputStream (shaded in the ads library, not served), as TagValueStore writes fields to it.
package unnamed;

import java.io.IOException;

public interface ByteSink {
    void writeTag(int fieldNumber, int wireType) throws IOException;

    void writeUInt64(long value, int fieldNumber) throws IOException;

    void writeFixed64(long value, int fieldNumber) throws IOException;

    void writeFixed32(int fieldNumber, int value) throws IOException;

    void writeBytes(int fieldNumber, ByteSequence value) throws IOException;
}
