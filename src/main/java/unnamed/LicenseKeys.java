package unnamed;

/**
 * The app's licence key: the X.509 encoding of the RSA public key that purchase signatures are
 * checked with and licence info is encrypted to. The key is not part of these sources and none is
 * made here, so there are no key bytes: each use of them ends in a GeneralSecurityException, and
 * no purchase verifies.
 */
public final class LicenseKeys {
    private static final byte[] KEY = new byte[0];

    public static byte[] publicKey() {
        return KEY.clone();
    }
}
