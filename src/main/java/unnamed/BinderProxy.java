/*
 * Final binder proxy that only forwards its binder, interface descriptor and byte to
 * BinderProxyBase.
 */
package unnamed;

import android.os.IBinder;

public final class BinderProxy extends BinderProxyBase {

    public BinderProxy(IBinder impl, String interfaceDescriptor, byte zero) {
        super(impl, interfaceDescriptor, zero);
    }
}
