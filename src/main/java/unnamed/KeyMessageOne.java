/*
 * Protocol buffer message class with one shared default instance, which is registered with
 * ProtoMessage when the class loads. dynamicMethod answers the runtime's requests by kind: schema
 * info, a new empty instance, or a builder seeded with the default.
 */
package unnamed;

public final class KeyMessageOne extends ProtoMessage {
    public static final int VARIANT_A = 1;
    public static final int VARIANT_TWO = 2;
    public static final int VARIANT_THREE = 3;
    private static final KeyMessageOne DEFAULT_INSTANCE = new KeyMessageOne();
    private int VARIANT_B;
    private int VARIANT_C;
    private String params_ = "";
    private ParamsMessage paramsMessage_;

    static {
        ProtoMessage.registerDefaultInstance(KeyMessageOne.class, DEFAULT_INSTANCE);
    }

    public KeyMessageOne() {
    }

    @Override
    public final Object dynamicMethod(int n, ProtoMessage object) {
        // After mapping through MethodKinds.ordinal, 2 gives the schema, 3 a new message, 4 a
        // KeyMessageOneBuilder, and any other kind null.
        n = MethodKinds.ordinal(n);
        if (n != 2) {
            if (n != 3) {
                if (n != 4) {
                    return null;
                }
                return new KeyMessageOneBuilder(DEFAULT_INSTANCE);
            }
            return new KeyMessageOne();
        }
        return new MessageSchemaInfo(DEFAULT_INSTANCE, "", new Object[]{"", "", "", FieldTypes.DEFAULT_TYPE, ""});
    }
}
