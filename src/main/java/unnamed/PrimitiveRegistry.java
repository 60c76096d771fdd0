/*
 * Holds two maps, constructors and wrappers. They are used to encode a Primitive and to register
 * key-manager entries keyed by key type and primitive type. The snapshot constructor copies both
 * maps, the two-map constructor shares the caller's maps, and the no-argument constructor starts
 * with empty maps. encode takes the encoder stored under Primitive.class and gives it a new
 * EncodingContext over the stream and both maps.
 */
package unnamed;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.security.GeneralSecurityException;
import java.util.HashMap;

public final class PrimitiveRegistry {
    public final HashMap constructors;
    public final HashMap wrappers;

    public PrimitiveRegistry(RegistrySnapshot registrySnapshot) {
        this.constructors = new HashMap(registrySnapshot.constructors);
        this.wrappers = new HashMap(registrySnapshot.wrappers);
    }

    public PrimitiveRegistry(HashMap constructors, HashMap wrappers) {
        // The maps are used as given, so later changes the caller makes to them show up here.
        this.constructors = constructors;
        this.wrappers = wrappers;
    }

    public PrimitiveRegistry() {
        this.constructors = new HashMap();
        this.wrappers = new HashMap();
    }

    public final void encode(Primitive primitive, ByteArrayOutputStream byteArrayOutputStream) throws IOException {
        Object fallbackEncoder = EncodingContext.FALLBACK_ENCODER;
        HashMap wrappers = this.wrappers;
        HashMap constructors = this.constructors;
        EncodingContext encodingContext = new EncodingContext(byteArrayOutputStream, constructors, wrappers);
        ValueEncoder encoder = (TypedEncoder) constructors.get(Primitive.class);
        if (encoder == null) {
            // If no entry exists, this throws EncoderMissingException before anything is written
            // to the stream.
            throw new EncoderMissingException("No encoder for " + String.valueOf(Primitive.class));
        }
        encoder.encode(primitive, encodingContext);
    }

    public final void registerConstructor(KeyManagerRegistry keyManagerRegistry) throws GeneralSecurityException {
        if (keyManagerRegistry != null) {
            PrimitiveKey primitiveKey = new PrimitiveKey(keyManagerRegistry.keyType, keyManagerRegistry.primitiveType);
            if (this.constructors.containsKey(primitiveKey)) {
                KeyManagerRegistry keyManagerRegistry2 = (KeyManagerRegistry) this.constructors.get(primitiveKey);
                // Registering again succeeds only with the very same object; an equal but distinct
                // object, or an unequal one, throws.
                if (!keyManagerRegistry2.equals(keyManagerRegistry) || keyManagerRegistry != keyManagerRegistry2) {
                    throw new GeneralSecurityException("Attempt to register non-equal PrimitiveConstructor object for already existing object of type: " + primitiveKey.toString());
                }
                return;
            }
            this.constructors.put(primitiveKey, keyManagerRegistry);
            return;
        }
        // A null argument is logged and ignored; nothing is thrown.
        Log2.warn("primitive constructor must be non-null");
    }
}
