// Stand-in for an unidentified library internal (mostly Google Mobile Ads) named by the library branches of SharedIdentityHolder: plain, only the members they use.
package unnamed;

public class VolumeTask implements Runnable {
    public VolumeTask(Object owner, byte kind) {}

    @Override
    public void run() {}
    java.lang.Object observer;
}
