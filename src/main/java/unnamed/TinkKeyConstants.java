/*
 * Holds constants for one Tink key type, set once in the static initializer: a serializer built
 * from two classes and a scope, a key template naming the AES-CTR-HMAC AEAD key type URL, default
 * output format and variant, and key version 2.
 */
package unnamed;

public abstract class TinkKeyConstants {
    public static final byte keyVersion;
    public static final oj4 keySerializer;
    public static final KeyTemplate2 keyTemplate;
    public static final OutputFormat defaultFormat;
    public static final OutputVariant defaultVariant;

    static {
        Class<tf4> pt = tf4.class;
        Class<ye4> kt = ye4.class;
        KeyScope scope = KeyScope.INSTANCE;
        keySerializer = new oj4(pt, kt, scope);
        int version = VersionHolder.version;
        gt4.r(VersionHolder.class);
        keyTemplate = new KeyTemplate2(3, ye4.class, "type.googleapis.com/google.crypto.tink.AesCtrHmacAeadKey");
        defaultFormat = OutputFormat.DEFAULT;
        defaultVariant = OutputVariant.DEFAULT;
        keyVersion = 2;
    }
}
