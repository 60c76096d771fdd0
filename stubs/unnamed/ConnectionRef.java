// Stand-in for an unidentified library internal (mostly Google Mobile Ads) named by the library branches of DispatchRunnable: plain, only the members they use.
package unnamed;

public class ConnectionRef {
    public Object connection;
}
