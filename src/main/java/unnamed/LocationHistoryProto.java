/*
 * Generated message type with a config, an int level and a byte-sequence extras field. A single
 * default instance, registered in the static block, is the template for parsing and for builders.
 * dynamicMethod answers the runtime's requests for a new instance, the message schema or a new
 * builder.
 */
package unnamed;

import java.util.Objects;

public final class LocationHistoryProto extends GeneratedMessage {
    private static final LocationHistoryProto DEFAULT_INSTANCE = new LocationHistoryProto();

    private HistoryConfig config;
    private int bitField0;
    private int level;
    private ByteSequence extras = ByteSequence.EMPTY;


    public static LocationHistoryProto parseFrom(ByteSequence bytes, ExtensionLookup extensions) {
        return (LocationHistoryProto) GeneratedMessage.parseMessage(DEFAULT_INSTANCE, bytes, extensions);
    }

    public static LocationHistoryProtoBuilder newBuilder() {
        return (LocationHistoryProtoBuilder) DEFAULT_INSTANCE.createBuilder();
    }


    public final HistoryConfig getConfig() {
        // Never returns null, because an unset config yields the default HistoryConfig.
        return config == null ? HistoryConfig.getDefaultInstance() : config;
    }


    public final ByteSequence getExtras() {
        return extras;
    }


    public final int getLevel() {
        return level;
    }


    public final void setConfig(HistoryConfig value) {
        this.config = value;
        // Bit 0 records that config was set explicitly.
        bitField0 = (bitField0 | 1);
    }


    public final void setExtras(ByteSequence bytes) {
        // Null is rejected, and ByteSequence.EMPTY is the unset value.
        this.extras = Objects.requireNonNull(bytes);
    }


    @Override
    public final Object dynamicMethod(int method, GeneratedMessage arg) {
        switch (MethodKinds.ordinal(method)) {
            case 3:
                return new LocationHistoryProto();
            case 2: {
                Object[] objects = new Object[]{"", "", "", ""};
                return new RawMessageInfo(DEFAULT_INSTANCE, "", objects);
            }
            case 4: {
                return new LocationHistoryProtoBuilder(DEFAULT_INSTANCE);
            }
        }
        // Other method kinds have no result here.
        return null;
    }


    static {
        GeneratedMessage.registerDefaultInstance(LocationHistoryProto.class, DEFAULT_INSTANCE);
    }

}
