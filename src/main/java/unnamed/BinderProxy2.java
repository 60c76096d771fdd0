/*
 * Gives RemoteService a binder proxy whose constructor only forwards its arguments to the base
 * class.
 */
package unnamed;

import android.os.IBinder;

public final class BinderProxy2 extends BinderProxyBase implements RemoteService {

    public BinderProxy2(IBinder iBinder, String str, byte b) {
        super(iBinder, str, b);
    }
}
