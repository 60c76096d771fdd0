// Stand-in for an unidentified library internal (mostly Google Mobile Ads) named by the library branches of SharedIdentityHolder: plain, only the members they use.
package unnamed;

public class VolumeTask {
    public VolumeTask(byte a0) {}
    public VolumeTask(unnamed.SharedIdentityHolder a0) {}
}
