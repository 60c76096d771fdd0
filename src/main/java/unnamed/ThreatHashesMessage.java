/*
 * Message type with three byte-sequence fields, each starting as ByteSequence.EMPTY, plus a
 * presence bit field. A default instance registered at class load backs dynamicMethod. By method
 * ordinal, dynamicMethod returns message info, a new instance or a ProtoMessageBase builder, and
 * null for any other ordinal.
 */
package unnamed;

public final class ThreatHashesMessage extends GeneratedMessage {
    private static final ThreatHashesMessage DEFAULT_INSTANCE;
    static {
        DEFAULT_INSTANCE = new ThreatHashesMessage();
        GeneratedMessage.registerDefault(ThreatHashesMessage.class,
                DEFAULT_INSTANCE);
    }

    private int bitField0;
    private ByteSequence hashPrefix = ByteSequence.EMPTY;
    private ByteSequence hashSuffix = ByteSequence.EMPTY;
    private ByteSequence hashFull = ByteSequence.EMPTY;

    @Override
    public final Object dynamicMethod(int method, GeneratedMessage arg) {
        switch (MethodKinds.ordinal(method)) {
            case 2:
                return new MessageInfoData(
                        DEFAULT_INSTANCE, "",
                        new Object[] {"", "", "", ""});
            case 3:
                return new ThreatHashesMessage();
            case 4:
                return new ProtoMessageBase(DEFAULT_INSTANCE);
        }
        return null;
    }
}
