// Stand-in for an unidentified library internal (mostly Google Mobile Ads) named by the library branches of SharedIdentityHolder: plain, only the members they use.
package unnamed;

public class CmacKey {
    public CmacKey(CmacKeyParams a0, SecretKeyBytes a1, ByteSequence a2, Integer a3) {}
}
