/*
 * Protocol-buffer lite message holding a header and two byte sequences. It is built around one
 * static default instance, created and passed to GeneratedMessageLite.t in the static block. Both
 * parseFrom overloads and the v dispatcher start from that instance.
 */
package unnamed;

public final class ConfigMessage extends GeneratedMessageLite {

    private static final ConfigMessage DEFAULT_INSTANCE;

    static {
        DEFAULT_INSTANCE = new ConfigMessage();
        GeneratedMessageLite.t(ConfigMessage.class, DEFAULT_INSTANCE);
    }

    private int bitField;

    private Header header;

    private ByteSequence keyData = ByteSequence.EMPTY;

    /**
     * Initialised from keyData, so both fields start as the same ByteSequence.EMPTY reference.
     */
    private ByteSequence otherKeyData = keyData;

    public final ByteSequence getKeyData() {
        return keyData;
    }

    public final ByteSequence getOtherKeyData() {
        return otherKeyData;
    }

    public static ConfigMessage parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry) throws ProtoParseException {
        GeneratedMessageLite message = GeneratedMessageLite.x(DEFAULT_INSTANCE, data, data.length, extensionRegistry);
        GeneratedMessageLite.y(message);
        return (ConfigMessage) message;
    }

    public static ConfigMessage parseFrom(CodedInput codedInput, ExtensionRegistryLite extensionRegistry) {
        return (ConfigMessage) GeneratedMessageLite.m(DEFAULT_INSTANCE, codedInput, extensionRegistry);
    }

    public final Header getHeader() {
        // Never returns null: an unset header reads as Header.getDefaultInstance().
        return header == null ? Header.getDefaultInstance() : header;
    }

    @Override
    public final Object v(int methodToInvoke, GeneratedMessageLite arg1) {
        // After mapping through MethodKinds.ordinal, kind 3 yields a fresh empty message, kind 2 a
        // RawMessageInfo over the default instance and kind 4 a DefaultInstanceBuilder. Every
        // other kind yields null.
        switch (MethodKinds.ordinal(methodToInvoke)) {
            case 3:
                return new ConfigMessage();
            case 2:
                Object[] objs = {"", "", "", ""};
                ConfigMessage instance = ConfigMessage.DEFAULT_INSTANCE;
                return new RawMessageInfo(instance, "", objs);
            case 4:
                return new DefaultInstanceBuilder(ConfigMessage.DEFAULT_INSTANCE);
            default:
                return null;
        }
    }

}
