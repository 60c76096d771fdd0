// Stand-in for an unidentified library internal (mostly Google Mobile Ads) named by the library branches of DispatchRunnable: plain, only the members they use.
package unnamed;

public class ConnectionStatus {
    public ConnectionStatus(int a0, Object a1, Object a2) {}
}
