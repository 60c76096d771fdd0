/*
 * Message type with an int, two booleans, three more ints and a long, whose schema is built from
 * the field names. Its static block registers a default instance, and dispatch answers schema,
 * new-instance and builder requests from it.
 */
package unnamed;

public final class ConfigProto
        extends GeneratedMessage {
    private static final ConfigProto DEFAULT_INSTANCE;

    static {
        ConfigProto instance = new ConfigProto();
        DEFAULT_INSTANCE = instance;
        registerDefaultInstance(ConfigProto.class, DEFAULT_INSTANCE);
    }

    // field names are read reflectively by the message schema
    private int zza;
    private boolean zzb;
    private boolean zzc;
    private int zzd;
    private int zze;
    private int zzf;
    private long zzg;

    @Override
    public final Object dispatch(int method, GeneratedMessage message) {
        // Method kinds other than 2, 3 and 4 get null.
        int result = MethodKinds.ordinal(method);
        switch (result) {
            default:
                return null;
            case 2:
                String prefix = "";
                return new RawMessageInfo(DEFAULT_INSTANCE, prefix, new Object[]{prefix,
                        prefix, prefix, prefix, prefix, prefix,
                        prefix});
            case 3:
                return new ConfigProto();
            case 4:
                return new MessageWrapper2(DEFAULT_INSTANCE);
        }
    }
}
