/*
 * A message type on GeneratedMessage with three private int fields, whose default instance is
 * registered with the runtime when the class loads.
 */
package unnamed;

public final class ConfigMessage2 extends GeneratedMessage {
    public static final int TYPE_ONE = 1;
    public static final int TYPE_TWO = 2;
    private static final ConfigMessage2 defaultInstance = new ConfigMessage2();
    // Field names are resolved reflectively by the message runtime
    private int zzc;
    private int zzd;
    private int zze;

    static {
        GeneratedMessage.registerDefaultInstance(ConfigMessage2.class, defaultInstance);
    }

    @Override
    public final Object dynamicMethod(int methodToInvoke, GeneratedMessage other) {
        // Kind 2 yields the RawMessageInfo schema, 3 a new empty message and 4 a builder seeded
        // with the default instance; any other kind returns null.
        int method = MethodKinds.ordinal(methodToInvoke);
        if (method != 2) {
            if (method != 3) {
                if (method != 4) {
                    return null;
                }
                return new ConfigMessage2Builder(defaultInstance);
            }
            return new ConfigMessage2();
        }
        Object[] objects = {"", "", ""};
        return new RawMessageInfo(defaultInstance, "", objects);
    }
}
