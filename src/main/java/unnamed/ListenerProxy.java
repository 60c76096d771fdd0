/*
 * Binder proxy whose dispatchEvent writes the callback and then the string into the parcel from U0
 * and passes it to c1 with the value 1.
 */
package unnamed;

import android.os.IBinder;
import android.os.Parcel;

public final class ListenerProxy extends BinderProxyBase implements nm2 {

  public ListenerProxy(final IBinder iBinder, final String descriptor, final byte b) {
    super(iBinder, descriptor, b);
  }

  @Override
  public final void dispatchEvent(final gm2 callback, final String s) {
    final Parcel parcel = U0();
    ParcelUtil.e(parcel, callback);
    parcel.writeString(s);
    c1(parcel, 1);
  }
}
