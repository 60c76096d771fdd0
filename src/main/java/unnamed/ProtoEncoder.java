package unnamed;

/**
 * Decodes protobuf bytes into a message.
 */
public final class ProtoEncoder {
    public static JsonParser mergeFrom(JsonParser message, byte[] data) {
        return message.readFrom(new FeatureStreamSlice(data, 0, data.length));
    }
}
