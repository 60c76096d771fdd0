// Stand-in for an unidentified library internal named by the library branches of DispatchRunnable: plain, only the members they use.
package unnamed;

public class ClientConnection {
    public com.google.android.gms.common.api.Api.Client client;
    public void handleConnected() {}
}
