/*
 * Generated message type holding two boolean fields. A single default instance is built and
 * registered when the class loads, and dynamicMethod serves framework requests from it.
 */
package unnamed;

public final class FlagsMessage extends GeneratedMessage {
    private static final FlagsMessage DEFAULT_INSTANCE;
    private boolean enabled;
    private boolean active;

    static {
        FlagsMessage flagsMessage = new FlagsMessage();
        DEFAULT_INSTANCE = flagsMessage;
        GeneratedMessage.registerDefaultInstance(FlagsMessage.class, flagsMessage);
    }

    @Override
    public final Object dynamicMethod(int method, GeneratedMessage generatedMessage) {
        // The raw method number is mapped to an ordinal first. Only ordinals 2, 3 and 4 return an
        // object, and every other one yields null.
        int methodCode = MethodKinds.ordinal(method);
        switch (methodCode) {
            case 2:
                return new RawMessageInfo(DEFAULT_INSTANCE, "", new Object[]{"", ""});
            case 3:
                // A fresh instance, separate from the shared default.
                return new FlagsMessage();
            case 4:
                return new MessageWrapper2(DEFAULT_INSTANCE);
            default:
                return null;
        }
    }
}
