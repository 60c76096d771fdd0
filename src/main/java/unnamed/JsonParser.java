package unnamed;

/**
 * The base of the app's protobuf-nano messages: a message reads its fields from a
 * FeatureStreamSlice (ProtoEncoder.mergeFrom for a byte array), counts its encoded size and writes
 * its fields to a ProtoOutput. As in protobuf-nano, a message that is only read keeps the size 0
 * and writes nothing.
 */
public abstract class JsonParser {
    /** The size that getSerializedSize last gave, or -1 before it was counted. */
    public int cachedSize = -1;

    public abstract JsonParser readFrom(FeatureStreamSlice input);

    public int getSerializedSize() {
        return 0;
    }

    public void writeTo(ProtoOutput output) throws WriteOverflowException {
    }

    public static byte[] toByteArray(JsonParser message) {
        int size = message.getSerializedSize();
        message.cachedSize = size;
        byte[] bytes = new byte[size];
        try {
            message.writeTo(new ProtoOutput(bytes));
        } catch (WriteOverflowException e) {
            // The buffer has the counted size, so it cannot run out.
            throw new IllegalStateException(e);
        }
        return bytes;
    }
}
