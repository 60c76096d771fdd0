/*
 * Reads ad response details from a remote binder object named by the descriptor below. Every
 * getter follows the same steps: take a request parcel from the base class, send it with its own
 * transaction code, read one value from the reply, recycle the reply and return the value. Strings
 * are read directly, while the list and the typed objects are rebuilt through their CREATOR.
 */
package unnamed;

import android.os.Bundle;
import android.os.IBinder;
import android.os.Parcel;

import java.util.ArrayList;
import java.util.List;

public final class ResponseInfoProxy
	extends BinderProxyBase
	implements MediaInfoInterface {

	public ResponseInfoProxy(IBinder mRemote) {
		super(mRemote, "com.google.android.gms.ads.internal.client.IResponseInfo", (byte) 0x6);
	}

	@Override
	public final String getMediationAdapterClassName() {
		Parcel parcel = this.obtainTokenParcel();
		parcel = this.transactReply(parcel, 0x1);
		String result = parcel.readString();
		parcel.recycle();
		return result;
	}

	@Override
	public final String getResponseId() {
		Parcel parcel = this.obtainTokenParcel();
		parcel = this.transactReply(parcel, 0x2);
		String result = parcel.readString();
		parcel.recycle();
		return result;
	}

	@Override
	public final List getAdapterResponses() {
		Parcel parcel = this.obtainTokenParcel();
		parcel = this.transactReply(parcel, 0x3);
		// createTypedArrayList gives null when the reply records the list as absent.
		ArrayList result = parcel.createTypedArrayList(MediaAdInfo.CREATOR);
		parcel.recycle();
		return result;
	}

	@Override
	public final MediaAdInfo getLoadedAd() {
		Parcel parcel = this.obtainTokenParcel();
		parcel = this.transactReply(parcel, 0x4);
		MediaAdInfo result = (MediaAdInfo) ParcelUtil.readTypedObject(parcel, MediaAdInfo.CREATOR);
		parcel.recycle();
		return result;
	}

	@Override
	public final String getRequestId() {
		Parcel parcel = this.obtainTokenParcel();
		// Request id is transaction 6 while extras below is 5, so code order differs from method
		// order; each code must match what the remote side expects.
		parcel = this.transactReply(parcel, 0x6);
		String result = parcel.readString();
		parcel.recycle();
		return result;
	}

	@Override
	public final Bundle getExtras() {
		Parcel parcel = this.obtainTokenParcel();
		parcel = this.transactReply(parcel, 0x5);
		Bundle result = (Bundle) ParcelUtil.readTypedObject(parcel, Bundle.CREATOR);
		parcel.recycle();
		return result;
	}
}
