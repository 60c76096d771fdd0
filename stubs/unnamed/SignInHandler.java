// Stand-in for an unidentified library internal named by the library branches of DispatchRunnable: plain, only the members they use.
package unnamed;

public class SignInHandler {
    public Callback callback;

    public interface Callback {
        void onResult(ConnectionStatus status);
    }
}
