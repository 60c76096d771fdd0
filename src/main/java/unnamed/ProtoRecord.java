/*
 * Generated message type with three int fields, a string, two repeated lists and a byte payload,
 * each starting at its empty default. One default instance is registered at class load, and
 * dynamicMethod answers from it: message info for ordinal 2, a new instance for 3, a wrapper
 * around the default for 4, and null otherwise.
 */
package unnamed;

public final class ProtoRecord extends GeneratedMessage {
    private static final ProtoRecord DEFAULT_INSTANCE;
    private int bits;
    private int version;
    private int flags;
    private String name = "";
    private ValueList items = ValueArrayList.EMPTY;
    private ProtoList entries = ObjectArrayList.EMPTY_LIST;
    private ByteSequence payload = ByteSequence.EMPTY;

    static {
        ProtoRecord entry = new ProtoRecord();
        DEFAULT_INSTANCE = entry;
        GeneratedMessage.registerDefaultInstance(ProtoRecord.class, entry);
    }

    @Override
    public final Object dynamicMethod(int method, GeneratedMessage generatedMessage) {
        int methodCode = MethodKinds.ordinal(method);
        switch (methodCode) {
            case 2:
                // ProtoItem.class in the object array ties one repeated field to that message
                // type; the other entries stay in declaration order with the fields.
                return new RawMessageInfo(DEFAULT_INSTANCE, "", new Object[]{"", "", "", "", "", "", ProtoItem.class, ""});
            case 3:
                return new ProtoRecord();
            case 4:
                return new ProtoMessageBase(DEFAULT_INSTANCE);
            default:
                return null;
        }
    }
}
