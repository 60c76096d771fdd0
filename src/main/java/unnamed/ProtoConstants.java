package unnamed;

/**
 * Default values of protobuf-nano fields.
 */
public final class ProtoConstants {
    public static final byte[] EMPTY_BYTES = new byte[0];
}
