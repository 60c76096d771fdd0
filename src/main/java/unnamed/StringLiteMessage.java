/*
 * Generated lite message holding two ints and a string, with a registered default instance that
 * its dynamicMethod uses.
 */
package unnamed;

public final class StringLiteMessage extends GeneratedMessage
{
    private final static StringLiteMessage DEFAULT_INSTANCE = new StringLiteMessage();

    private int zza;
    private int zzb;
    private String zzc = "";

    static
    {
        GeneratedMessage.registerDefaultInstance(StringLiteMessage.class, DEFAULT_INSTANCE);
    }

    @Override
    public final Object dynamicMethod(int method, GeneratedMessage arg)
    {
        // Kind 2 returns the schema info, whose object array includes DefaultValues.INSTANCE, kind
        // 3 a new message, and kind 4 a ProtoMessageBase over the default instance; other kinds
        // return null.
        switch (MethodKinds.ordinal(method)) {
            case 2:
                return new RawMessageInfo(DEFAULT_INSTANCE, "", new Object[]{
                        "",
                        "",
                        DefaultValues.INSTANCE,
                        "",
                });
            case 3:
                return new StringLiteMessage();
            case 4:
                return new ProtoMessageBase(StringLiteMessage.DEFAULT_INSTANCE);
        }

        return null;
    }
}
