// Stand-in for an unidentified library internal (mostly Google Mobile Ads) named by the library branches of SharedIdentityHolder: plain, only the members they use.
package unnamed;

public class ConnectionTask {
    public final Object lock = new Object();
    public boolean started;
    public Object action;
}
