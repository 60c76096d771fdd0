/*
 * Static holder, built once on class load, for an XChaCha20-Poly1305 key setup. It holds a
 * KeyManagerRegistry that ties KeyFormatProto to XChaChaAeadKey, registers the XChaChaKeyProto
 * message type, and keeps a KeyTemplate2 carrying the key's type URL plus a default output format
 * and prefix variant.
 */
package unnamed;

public abstract class KeyTemplates {
    public static final KeyManagerRegistry keySerializer;
    public static final KeyTemplate2 keyTemplate;
    public static final OutputFormat parametersFormat;
    public static final OutputVariant outputPrefix;

    static {
        KeyManagerRegistry keyManagerRegistry;
        keySerializer = keyManagerRegistry = new KeyManagerRegistry(KeyFormatProto.class, XChaChaAeadKey.class, MeasureSource.DEFAULT);
        int n = XChaChaKeyProto.VERSION;
        ProtoMessage.registerType(XChaChaKeyProto.class);
        keyTemplate = new KeyTemplate2(3, XChaChaAeadKey.class, "type.googleapis.com/google.crypto.tink.XChaCha20Poly1305Key");
        parametersFormat = OutputFormat.DEFAULT;
        outputPrefix = OutputVariant.DEFAULT;
    }
}
