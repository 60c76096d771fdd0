/*
 * Binder proxy whose two calls send a fresh request with transaction code 1 or 2, read one string
 * from the reply, then recycle the reply parcel.
 */
package unnamed;

import android.os.IBinder;
import android.os.Parcel;

public final class ServiceInfoProxy extends BinderProxyBase implements InfoService {
	public ServiceInfoProxy(IBinder iBinder, String str, byte b) {
		super(iBinder, str, b);
	}

	@Override
	public final String getName() {
		Parcel reply = transactAndReadReply(obtainRequest(), 1);
		String readString = reply.readString();
		reply.recycle();
		return readString;
	}

	@Override
	public final String getVersion() {
		Parcel reply = transactAndReadReply(obtainRequest(), 2);
		String readString = reply.readString();
		reply.recycle();
		return readString;
	}
}
