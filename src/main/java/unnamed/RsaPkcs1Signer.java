/*
 * Checks and stores RSA PKCS1.5 signing parameters. The constructor requires
 * RuntimeHelper.isSessionRestricted(2) to hold and accepts only SHA-256, SHA-384 or SHA-512. It
 * validates the key's modulus bit length and public exponent before it stores the key, hash
 * algorithm name, salt, label, encoding and provider.
 */
package unnamed;

import java.security.GeneralSecurityException;
import java.security.Provider;
import java.security.interfaces.RSAPrivateCrtKey;

public final class RsaPkcs1Signer implements Signer {
    public static final byte[] EMPTY_BYTES = new byte[0];
    public static final byte[] ZERO_BYTE = new byte[]{(byte) 0};
    public static final byte[] SAMPLE_BYTES = new byte[]{(byte) 1, (byte) 2, (byte) 3};
    public final String hashAlgorithm;
    public final RSAPrivateCrtKey privateKey;
    public final byte[] salt;
    public final byte[] label;
    public final SignatureEncoding encoding;
    public final Provider provider;

    public RsaPkcs1Signer(RSAPrivateCrtKey privateKey, HashType hashType, byte[] salt, byte[] label, SignatureEncoding signatureEncoding, Provider provider) throws GeneralSecurityException {
        if (!RuntimeHelper.isSessionRestricted(2)) {
            CryptoErrors.fail("Can not use RSA PKCS1.5 in FIPS-mode, as BoringCrypto module is not available.");
            // If CryptoErrors.fail returns, throw null raises a NullPointerException, so
            // construction never continues past this check.
            throw null;
        }
        if (hashType != HashType.SHA256 && hashType != HashType.SHA384 && hashType != HashType.SHA512) {
            // Any other hash type, including null, is rejected with a GeneralSecurityException
            // that names it.
            throw new GeneralSecurityException("Unsupported hash: " + hashType);
        }
        // The size and exponent checks run before any field is assigned.
        SignalsFactory.validateModulus(privateKey.getModulus().bitLength());
        SignalsFactory.validateExponent(privateKey.getPublicExponent());
        this.privateKey = privateKey;
        this.hashAlgorithm = HashConverter.toName(hashType);
        this.salt = salt;
        this.label = label;
        this.encoding = signatureEncoding;
        this.provider = provider;
    }
}
