/*
 * Receives Binder transactions under the ad listener descriptor and turns each transaction code
 * into a call on a listener method that a subclass implements. Where a code carries arguments,
 * they are read from the request parcel before the call, and a success reply is written
 * afterwards.
 */
package unnamed;

import android.os.Parcel;

public abstract class AdListenerStub extends BinderStub implements AdListenerInterface {
    public AdListenerStub() {
        super("com.google.android.gms.ads.internal.client.IAdListener");
    }

    @Override
    public final boolean onTransact(int n, Parcel parcel, Parcel parcel2) {
        // Codes 1 to 9 are handled. Any other code returns false without writing a reply, so the
        // Binder layer treats it as unknown.
        switch (n) {
            default: {
                return false;
            }
            case 9: {
                this.onAdMetadataChanged();
                break;
            }
            case 8: {
                AdResponse adResponse = (AdResponse) ParcelUtil.readParcelable(parcel, AdResponse.CREATOR);
                ParcelUtil.enforceNoDataAvail(parcel);
                this.onAdResponse(adResponse);
                break;
            }
            case 7: {
                this.onAdClicked();
                break;
            }
            case 6: {
                this.onAdImpression();
                break;
            }
            case 5: {
                this.onAdClosed();
                break;
            }
            case 4: {
                this.onAdOpened();
                break;
            }
            // Code 3 calls nothing but still gets the success reply.
            case 3: {
                break;
            }
            case 2: {
                int errorCode = parcel.readInt();
                ParcelUtil.enforceNoDataAvail(parcel);
                this.onAdFailedToLoad(errorCode);
                break;
            }
            case 1: {
                this.onAdLoaded();
            }
        }
        parcel2.writeNoException();
        return true;
    }
}
