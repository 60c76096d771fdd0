package unnamed;

import android.os.IBinder;
import android.os.IInterface;

/**
 * Proxy class for use on the client side, receiving IPC interface.
 */
public final class ServiceProxy extends BinderProxyBase implements IInterface {
    public ServiceProxy(IBinder iBinder, String str, byte b) {
        super(iBinder, str, b);
    }
}
