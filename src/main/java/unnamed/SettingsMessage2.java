/*
 * Protobuf-lite style message holding two counts and a Settings submessage. Parsing and builders
 * are delegated to GeneratedMessage through a shared default instance that the static block
 * creates and registers at class load, before parseFrom or newBuilder can use it. GeneratedMessage
 * calls v as its dispatch hook for message info, new instances and builders.
 */
package unnamed;

public final class SettingsMessage2 extends GeneratedMessage {
    private static final SettingsMessage2 DEFAULT_INSTANCE;
    private int bitField;
    private int maxCount;
    private int minCount;
    private Settings settings;

    public static SettingsMessage2 parseFrom(ByteSequence byteStringVar, ExtensionRegistry extensionRegistryLite) {
        return (SettingsMessage2) GeneratedMessage.m(DEFAULT_INSTANCE, byteStringVar, extensionRegistryLite);
    }

    public static SettingsBuilder newBuilder() {
        return (SettingsBuilder) DEFAULT_INSTANCE.p();
    }

    static {
        SettingsMessage2 defaultInstance = new SettingsMessage2();
        DEFAULT_INSTANCE = defaultInstance;
        GeneratedMessage.t(SettingsMessage2.class, defaultInstance);
    }

    public static SettingsMessage2 getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public final Settings getSettings() {
        // Falls back to Settings.C() when the field was never set, rather than returning the null
        // field.
        return this.settings == null ? Settings.C() : this.settings;
    }

    public final int getMaxCount() {
        return this.maxCount;
    }

    public final int getMinCount() {
        return this.minCount;
    }

    public final void setMaxCount(int i) {
        this.maxCount = i;
    }

    public final void setSettings(Settings settings) {
        this.settings = settings;
        // Sets bit 1 of bitField to mark settings as present; setMaxCount changes no presence bit.
        this.bitField |= 1;
    }

    @Override
    public final Object v(int methodToInvoke, GeneratedMessage arg) {
        // Only kinds 2, 3 and 4 are handled here; every other kind returns null.
        switch (MethodKinds.ordinal(methodToInvoke)) {
            case 2:
                Object[] pojoMessageInfo = new Object[]{"", "", "", ""};
                return new RawMessageInfo(DEFAULT_INSTANCE, "", pojoMessageInfo);
            case 3:
                return new SettingsMessage2();
            case 4:
                return new SettingsBuilder(DEFAULT_INSTANCE);
            default:
                return null;
        }
    }
}
