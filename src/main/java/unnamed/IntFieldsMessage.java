/*
 * Protobuf-style message with four int fields whose generic operations go through dynamicMethod.
 * MethodKinds.ordinal maps the request code to a case that returns schema info, a new instance or
 * a builder, and unknown cases return null.
 */
package unnamed;

public final class IntFieldsMessage extends ProtoMessage {
    private static final IntFieldsMessage DEFAULT_INSTANCE;
    private int count;
    private int timeout;
    private int minValue;
    private int maxValue;

    static {
        // The shared default instance is registered once when the class loads, so lookups by class
        // find it.
        DEFAULT_INSTANCE = new IntFieldsMessage();
        ProtoMessage.registerDefaultInstance(IntFieldsMessage.class, IntFieldsMessage.DEFAULT_INSTANCE);
    }

    @Override
    public final Object dynamicMethod(final int n, final ProtoMessage message) {
        switch (MethodKinds.ordinal(n)) {
            default: {
                return null;
            }
            case 2: {
                return new RawMessageInfo(IntFieldsMessage.DEFAULT_INSTANCE, "", new Object[]{"", "", "", ""});
            }
            case 3: {
                return new IntFieldsMessage();
            }
            case 4: {
                return new MessageWrapper2(IntFieldsMessage.DEFAULT_INSTANCE);
            }
        }
    }
}
