/*
 * A message type on GeneratedMessage with two int fields and a nested ConfigMessage2, whose
 * default instance is registered when the class loads. dynamicMethod returns the schema info, a
 * fresh instance or a builder depending on the method kind, and null for other kinds.
 */
package unnamed;

public final class NestedConfigMessage extends GeneratedMessage {
    public static final int TYPE_ONE = 1;
    public static final int TYPE_TWO = 2;
    private static final NestedConfigMessage defaultInstance = new NestedConfigMessage();
    // Field names are resolved reflectively by the message runtime
    private int zzc;
    private int zzd;
    private ConfigMessage2 zze;

    static {
        GeneratedMessage.registerDefaultInstance(NestedConfigMessage.class, defaultInstance);
    }

    @Override
    public final Object dynamicMethod(int methodToInvoke, GeneratedMessage other) {
        int method = MethodKinds.ordinal(methodToInvoke);
        if (method != 2) {
            if (method != 3) {
                if (method != 4) {
                    return null;
                }
                return new NestedConfigMessageBuilder(defaultInstance);
            }
            return new NestedConfigMessage();
        }
        // Besides the other entries, the info array carries ValueVerifiers.verifier for the
        // runtime.
        Object[] objects = {"", "", ValueVerifiers.verifier, ""};
        return new RawMessageInfo(defaultInstance, "", objects);
    }
}
