/*
 * Generated message holding a KeyConfig, two byte-sequence keys and an int flag. A default
 * instance built and registered during class loading backs parseFrom, newBuilder and
 * dynamicMethod, which answers message info, new instances and builders by ordinal.
 */
package unnamed;

import java.util.Objects;

public final class KeyTemplate extends GeneratedMessage {
    private int bitField0;
    private KeyConfig config_;
    private ByteSequence keyOne_;
    private ByteSequence keyTwo_;
    private int flags_;
    private static final KeyTemplate DEFAULT_INSTANCE;
    public static final int DEFAULT_FLAG;

    static {
        KeyTemplate keytemplate = new KeyTemplate();
        DEFAULT_INSTANCE = keytemplate;
        GeneratedMessage.registerDefaultInstance(KeyTemplate.class, keytemplate);
        DEFAULT_FLAG = 0;
    }

    public static KeyTemplate parseFrom(ByteSequence bytes, ExtensionLookup extensions) {
        return (KeyTemplate) GeneratedMessage.parseMessage(DEFAULT_INSTANCE, bytes, extensions);
    }

    public static KeyTemplateBuilder newBuilder() {
        return (KeyTemplateBuilder) (DEFAULT_INSTANCE.createBuilder());
    }

    public static KeyTemplate getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public final KeyConfig getConfig() {
        KeyConfig config = config_;
        // Never returns null: an unset config reads as KeyConfig's default instance.
        return config != null ? config : KeyConfig.getDefaultInstance();
    }

    public final int getFlags() {
        return flags_;
    }

    public final ByteSequence getKeyOne() {
        return keyOne_;
    }

    public final ByteSequence getKeyTwo() {
        return keyTwo_;
    }

    public final void setConfig(KeyConfig config) {
        config_ = config;
        // Bit 0 of bitField0 records that a config was set; the key setters set no bits.
        bitField0 |= 1;
    }

    public final void setKeyOne(LiteralBytes s) {
        // A null key throws NullPointerException, so keys stay non-null from their EMPTY start.
        Objects.requireNonNull(s);
        keyOne_ = s;
    }


    public final void setKeyTwo(LiteralBytes s) {
        Objects.requireNonNull(s);
        keyTwo_ = s;
    }

    @Override
    public final Object dynamicMethod(int i, GeneratedMessage message) {

        // Ordinal 2 gives message info, 3 a new message and 4 a builder; any other ordinal gives
        // null.
        switch (CodeUtils.methodOrdinal(i)) {
            case 2:
                Object aobj[] = {"", "", "", "", ""};
                return new RawMessageInfo(DEFAULT_INSTANCE, "", aobj);
            case 3:
                return new KeyTemplate();
            case 4:
                return new KeyTemplateBuilder(DEFAULT_INSTANCE);
            default:
                return null;
        }
    }


    public KeyTemplate() {
        // Keys start as EMPTY, so getKeyOne and getKeyTwo return non-null values before any setter
        // is called.
        keyOne_ = ByteSequence.EMPTY;
        keyTwo_ = ByteSequence.EMPTY;
    }

}
