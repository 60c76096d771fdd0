/*
 * Defines a message with an int flags field and a byte payload, built around one default instance
 * registered with BaseMessage when the class loads. parseFrom and newBuilder both start from that
 * default instance. dynamicMethod answers the runtime's requests for the field layout, new
 * instances and builders.
 */
package unnamed;

import java.util.Objects;

public final class DataBlob extends GeneratedMessage {
    public static final int DEFAULT_FLAGS = 0;

    private static final DataBlob DEFAULT_INSTANCE = new DataBlob();
    private int flags;
    private ByteSequence data;

    static {
        // Registration happens in the static initializer, so the default instance is in place
        // before any parse or builder call.
        BaseMessage.registerDefaultInstance(DataBlob.class, DEFAULT_INSTANCE);
    }

    public DataBlob() {
        // The payload starts as the shared empty sequence, so getData on a fresh instance does not
        // return null.
        data = ByteSequence.EMPTY;
    }

    public static DataBlob parseFrom(ByteSequence bytes, ParseRegistry registry)  {
        return (DataBlob)BaseMessage.parseFrom(DEFAULT_INSTANCE, bytes, registry);
    }

    public static SettingsMessageBuilder newBuilder() {
        return (SettingsMessageBuilder)DEFAULT_INSTANCE.createBuilder();
    }

    public static DataBlob getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    @Override
    public final Object dynamicMethod(int method, BaseMessage message) {
        // Ordinal 2 returns the layout, 3 a fresh instance and 4 a builder bound to the default;
        // every other kind yields null.
        switch (MethodKinds.ordinal(method)) {
            case 2:
                Object[] objects = new Object[]{"", ""};
                return new MessageLayout(DEFAULT_INSTANCE, "", objects);
            case 3:
                return new DataBlob();
            case 4:
                return new SettingsMessageBuilder(DEFAULT_INSTANCE);
            default:
                return null;
        }
    }

    public final int getFlags() {
        return flags;
    }

    public final ByteSequence getData() {
        return data;
    }

    public final void setData(ByteSequence value) {
        // Null is rejected with a NullPointerException before assignment, so data stays non-null.
        Objects.requireNonNull(value);
        this.data = value;
    }
}
