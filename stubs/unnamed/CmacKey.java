// Stand-in for an unidentified library internal (mostly Google Mobile Ads) named by the library branches of SharedIdentityHolder: plain, only the members they use.
package unnamed;

public class CmacKey {
    public CmacKey(ByteSequence a0) {}
    public CmacKey(CmacKeyParams a0) {}
    public CmacKey(SecretKeyBytes a0) {}
    public CmacKey(Integer a0) {}
}
