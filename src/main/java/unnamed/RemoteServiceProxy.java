/*
 * RemoteService proxy that adds nothing to BinderProxyBase: binder, descriptor and kind pass
 * straight to the base.
 */
package unnamed;

import android.os.IBinder;

public final class RemoteServiceProxy extends BinderProxyBase implements RemoteService {
   public RemoteServiceProxy(IBinder binder, String descriptor, byte kind) {
      super(binder, descriptor, kind);
   }
}
