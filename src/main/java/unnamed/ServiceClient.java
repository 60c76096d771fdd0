/*
 * Abstract client that passes its context, looper, type and both listeners to GmsServiceClient. It
 * adds a supervisor obtained for the context, a fixed shared value and null as the last argument.
 */
package unnamed;

import android.content.Context;
import android.os.Looper;

public abstract class ServiceClient extends GmsServiceClient {
    public ServiceClient(int type, ClientConnectionCallbacks clientCallbacks,
                         ConnectionFailureListener connectionFailedListener, Context context,
                         Looper looper) {
        super(context, looper, ClientSupervisor.forContext(context), com.google.android.gms.common.a.b, type,
                clientCallbacks, connectionFailedListener, null);
    }
}
