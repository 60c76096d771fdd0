/*
 * Protocol buffer message with a string field and a list field that starts as the shared empty
 * list. The static block registers the default instance once when the class loads. dynamicMethod
 * serves the runtime's requests for schema, instance and builder.
 */
package unnamed;

public final class KeyMessageTwo extends ProtoMessage {
    public static final int VARIANT_A = 1;
    public static final int VARIANT_TWO = 2;
    public static final int VARIANT_THREE = 3;
    private static final KeyMessageTwo DEFAULT_INSTANCE = new KeyMessageTwo();

    private int VARIANT_B;
    private int VARIANT_C;
    private String params_ = "";
    private ProtoList params__ = ObjectArrayList.EMPTY_LIST;

    public KeyMessageTwo() {}

    @Override
    public final Object dynamicMethod(int i, ProtoMessage other) {
        // Ordinal 2 returns schema info that includes NestedConfigMessage's class, 3 a new
        // message, 4 a MessageWrapper2 around the default, and any other ordinal null.
        int ordinal = MethodKinds.ordinal(i);
        if (ordinal != 2) {
            if (ordinal != 3) {
                if (ordinal != 4) return null;
                return new MessageWrapper2(DEFAULT_INSTANCE);
            }
            return new KeyMessageTwo();
        }
        return new MessageSchemaInfo(DEFAULT_INSTANCE, "", new Object[]{"", "", "", NestedConfigMessage.class, "", FieldTypes.DEFAULT_TYPE});
    }

    static {
        registerDefaultInstance(KeyMessageTwo.class, DEFAULT_INSTANCE);
    }
}
