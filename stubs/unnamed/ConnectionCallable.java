// Stand-in for the Google Mobile Ads callable that SharedIdentityHolder submits once a connection is up (the present
// TaskCallable.java is another build's class and stays out of the build, README): plain, it returns nothing.
package unnamed;

import java.util.concurrent.Callable;

public class ConnectionCallable implements Callable {
    public ConnectionCallable(Object owner, QueuedAction action, RequestInfo info, ObservableResult result, byte kind) {}

    @Override
    public Object call() {
        return null;
    }
}
