/*
 * Generated lite message with a registered default instance; dynamicMethod answers the message
 * runtime's requests by kind number.
 */
package unnamed;

public final class LiteMessage extends GeneratedMessage {

    private final static LiteMessage DEFAULT_INSTANCE = new LiteMessage();

    private int zza;
    private int zzb;
    private int zzc;
    private int zzd;
    private int zzf;
    private int zzg;
    private boolean zzh;
    private String zze = "";

    static {
        GeneratedMessage.registerDefaultInstance(LiteMessage.class, DEFAULT_INSTANCE);
    }

    @Override public final Object dynamicMethod(int method, GeneratedMessage arg) {
        // Kind 2 returns the RawMessageInfo schema over the default instance, kind 3 a fresh empty
        // message, and kind 4 a MessageWrapper2 over the default instance; every other kind gets
        // null.
        switch (MethodKinds.ordinal(method)) {
            case 2:
                return new RawMessageInfo(DEFAULT_INSTANCE, "", new Object[]{
                        "",
                        "",
                        "",
                        "",
                        "",
                        "",
                        "",
                        ""
                });
            case 3:
                return new LiteMessage();
            case 4:
                return new MessageWrapper2(DEFAULT_INSTANCE);
        }

        return null;
    }
}
