/*
 * Generated message with an int version and a nested settings payload. The static block creates
 * and registers the default instance before parseFrom, newBuilder or dynamicMethod use it.
 * dynamicMethod returns a new instance, the message schema or a builder for the runtime.
 */
package unnamed;

public final class SettingsProto extends GeneratedMessage {
    private static final SettingsProto DEFAULT_INSTANCE;

    static {
        SettingsProto signalSettingsProto = new SettingsProto();
        DEFAULT_INSTANCE = signalSettingsProto;
        GeneratedMessage.registerDefaultInstance(SettingsProto.class, signalSettingsProto);
    }

    private int bitField0;
    private int version;
    private SettingsPayload settings;

    public final SettingsPayload getSettings() {
        // Never returns null, because unset settings give the payload's default instance.
        return settings == null ? SettingsPayload.getDefaultInstance() : settings;
    }

    public final int getVersion() {
        return version;
    }

    public static SettingsProto parseFrom(ByteSequence byteString, ExtensionLookup extensionRegistryLite) {
        return (SettingsProto) GeneratedMessage.parseMessage(DEFAULT_INSTANCE, byteString, extensionRegistryLite);
    }

    public static SettingsProtoBuilder newBuilder() {
        return (SettingsProtoBuilder) DEFAULT_INSTANCE.createBuilder();
    }

    public final void setSettings(SettingsPayload signalV3SettingsProto) {
        settings = signalV3SettingsProto;
        // Bit 0 marks settings as set; version has no presence bit, so a version of zero looks the
        // same as an unset one.
        bitField0 = (bitField0 | 1);
    }

    public final void setVersion(int value) {
        version = value;
    }

    @Override
    public final Object dynamicMethod(int methodToInvoke, GeneratedMessage arg1) {
        return switch (MethodKinds.ordinal(methodToInvoke)) {
            case 2 -> {
                Object[] objects = new Object[]{"", "", ""};
                yield new RawMessageInfo(DEFAULT_INSTANCE, "", objects);
            }
            case 3 -> new SettingsProto();
            case 4 -> new SettingsProtoBuilder(DEFAULT_INSTANCE);
            // Other method kinds return null.
            default -> null;
        };
    }
}
