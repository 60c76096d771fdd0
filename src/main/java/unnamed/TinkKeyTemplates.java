/*
 * Builds shared key constants once in a static initializer: a KeyManagerRegistry for
 * AesCtrHmacAeadKey, a KeyTemplate2 tagged with the AesGcmKey type URL, two library default output
 * settings and a default version of 2.
 */
package unnamed;

public abstract class TinkKeyTemplates {
    public static final KeyManagerRegistry aeadKeyManager;

    public static final KeyTemplate2 aesGcmKeyTemplate;
    public static final OutputFormat chaCha20KeyTemplate;
    public static final OutputVariant xChaCha20KeyTemplate;

    public static final byte defaultKeyVersion;

    static {
        aeadKeyManager = new KeyManagerRegistry(KeyParameters.class, AesCtrHmacAeadKey.class, KeyParsers.defaultParser);
        int fieldNumber = AesGcmKeyMessage.fieldNumber;
        // AesGcmKeyMessage is initialized before the template that names its type is built.
        GeneratedMessage.ensureInitialized(AesGcmKeyMessage.class);
        aesGcmKeyTemplate = new KeyTemplate2(3, AesCtrHmacAeadKey.class, "type.googleapis.com/google.crypto.tink.AesGcmKey");
        chaCha20KeyTemplate = OutputFormat.defaultFormat;
        xChaCha20KeyTemplate = OutputVariant.defaultVariant;
        defaultKeyVersion = 2;
    }
}
