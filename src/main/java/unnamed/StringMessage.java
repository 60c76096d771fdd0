/*
 * Message carrying a single string value, built the way DataBlob is. A default instance is
 * registered in a static initializer, and parseFrom and newBuilder start from that instance.
 * dynamicMethod supplies the layout, new instances and ExtensionMessageBuilder builders to the
 * runtime.
 */
package unnamed;

import java.util.Objects;

public final class StringMessage extends GeneratedMessage {
    private static final StringMessage DEFAULT_INSTANCE = new StringMessage();
    private String value;

    static {
        BaseMessage.registerDefaultInstance(StringMessage.class, DEFAULT_INSTANCE);
    }

    public StringMessage() {
        // Starts as the empty string, so getValue on a fresh message does not yield null.
        value = "";
    }

    public static StringMessage parseFrom(ByteSequence bytes, ParseRegistry registry)  {
        return (StringMessage) BaseMessage.parseFrom(DEFAULT_INSTANCE, bytes, registry);
    }

    public static ExtensionMessageBuilder newBuilder() {
        return (ExtensionMessageBuilder) DEFAULT_INSTANCE.createBuilder();
    }

    public static StringMessage getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    @Override
    public final Object dynamicMethod(int method, BaseMessage message) {
        // Ordinal 2 returns a one-entry layout for the single field, 3 a new empty message and 4 a
        // builder over the default; other kinds return null.
        switch (MethodKinds.ordinal(method)) {
            case 2:
                Object[] objects = new Object[]{""};
                return new MessageLayout(DEFAULT_INSTANCE, "", objects);
            case 3:
                return new StringMessage();
            case 4:
                return new ExtensionMessageBuilder(DEFAULT_INSTANCE);
            default:
                return null;
        }
    }

    public final String getValue() {
        return value;
    }

    public final void setValue(String newValue) {
        // Null is rejected with a NullPointerException, so value stays non-null.
        Objects.requireNonNull(newValue);
        this.value = newValue;
    }
}
