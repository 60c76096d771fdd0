// Stand-in for an unidentified library internal (mostly Google Mobile Ads) named by the library branches of SharedIdentityHolder: plain, only the members they use.
package unnamed;

public class GcmKey {
    public GcmKey(ByteSequence a0) {}
    public GcmKey(GcmKeyParams a0) {}
    public GcmKey(SecretKeyBytes a0) {}
    public GcmKey(Integer a0) {}
}
