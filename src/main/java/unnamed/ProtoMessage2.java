/*
 * Protobuf-lite message type with one list field. Its static block registers a shared default
 * instance, and dynamicMethod answers the runtime's requests for schema info, new instances and
 * builders.
 */
package unnamed;

public final class ProtoMessage2 extends ProtoLiteMessage {
    private static final ProtoMessage2 DEFAULT_INSTANCE;
    /**
     * Starts as the shared empty list, so a new message allocates no list of its own.
     */
    private ProtoList fields = ObjectArrayList.EMPTY_LIST;

    static {
        ProtoMessage2 protoMessage2 = new ProtoMessage2();
        DEFAULT_INSTANCE = protoMessage2;
        ProtoLiteMessage.registerDefaultInstance(ProtoMessage2.class, protoMessage2);
    }

    @Override
    public final Object dynamicMethod(int method, ProtoLiteMessage message) {
        int index = MethodKinds.ordinal(method);
        // Ordinal 2 returns the schema description, 3 a new empty message and 4 a builder over the
        // default instance; any other ordinal returns null.
        if (index != 2) {
            if (index != 3) {
                if (index != 4) {
                    return null;
                }
                return new MessageWrapper2(DEFAULT_INSTANCE);
            }
            return new ProtoMessage2();
        }
        return new RawMessageInfo(DEFAULT_INSTANCE, "", new Object[]{"", EntryMessage.class});
    }
}
