package unnamed;

/**
 * The base of the app's protobuf-nano messages: a message counts its encoded size, writes its
 * fields to a ProtoWriter and merges the fields that a ProtoReader reads.
 */
public abstract class JsonParser {
    /** The size that getSerializedSize last gave, or -1 before it was counted. */
    public int cachedSize = -1;

    public abstract int getSerializedSize();

    public abstract void writeTo(ProtoWriter writer) throws ProtoWriteException;

    public abstract JsonParser mergeFrom(ProtoReader reader);

    public static byte[] toByteArray(JsonParser message) {
        int size = message.getSerializedSize();
        message.cachedSize = size;
        byte[] bytes = new byte[size];
        try {
            message.writeTo(new ProtoWriter(bytes));
        } catch (ProtoWriteException e) {
            // The buffer has the counted size, so it cannot run out.
            throw new IllegalStateException(e);
        }
        return bytes;
    }

    /** Merges the message encoded in data into message. A malformed input throws IllegalStateException. */
    public static JsonParser mergeFrom(JsonParser message, byte[] data) {
        return message.mergeFrom(new ProtoReader(data, 0, data.length));
    }
}
