/*
 * Provides three ways to get a rewarded ad for one context, ad unit and request. The first sends a
 * no-ads fallback and returns a placeholder. The second has a given ModuleHost create the ad. The
 * third loads a creator implementation by class name, wraps its binder in the rewarded-ad-creator
 * interface, asks it for a new ad binder and wraps that binder as a rewarded ad. Any loading or
 * remote failure on the binder path is logged and gives a null result.
 */
package unnamed;

import android.content.Context;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

public final class RewardedAdCreator extends SignalTaskBase {
    public final Context context;
    public final String adUnitId;
    public final SignalRequestInfo adRequest;

    public RewardedAdCreator(ItemSelectionManager itemSelectionManager, Context context, String adUnitId, SignalRequestInfo signalRequestInfo) {
        this.context = context;
        this.adUnitId = adUnitId;
        this.adRequest = signalRequestInfo;
    }

    @Override
    public final Object createInstance() {
        ItemSelectionManager.sendNoAdsFallback(this.context, "rewarded");
        return new PlaceholderAd();
    }

    @Override
    public final Object loadRewardedAd(ModuleHost moduleHost) {
        return moduleHost.createAd(new BinderHelper(this.context), this.adUnitId, this.adRequest, 263305000);
    }

    @Override
    public final Object createRewardedAdBinder() {
        BinderHelper binderHelper = new BinderHelper(this.context);
        String adUnitId = this.adUnitId;
        SignalRequestInfo signalRequestInfo = this.adRequest;
        try {
            RewardedAdCreatorStub creator;
            try {
                IBinder iBinder = (IBinder) RendererFactory.forContext(this.context).loadBinder("com.google.android.gms.ads.rewarded.ChimeraRewardedAdCreatorImpl");
                // A missing binder leaves creator null, which makes the method return null just
                // below.
                if (iBinder == null) {
                    creator = null;
                } else {
                    IInterface queryLocalInterface = iBinder.queryLocalInterface("com.google.android.gms.ads.internal.rewarded.client.IRewardedAdCreator");
                    // queryLocalInterface returns an implementation that lives in the same process
                    // when there is one; otherwise the binder is wrapped in a proxy stub.
                    if (queryLocalInterface instanceof RewardedAdCreatorStub) {
                        creator = (RewardedAdCreatorStub) queryLocalInterface;
                    } else {
                        creator = new RewardedAdCreatorStub(iBinder, "com.google.android.gms.ads.internal.rewarded.client.IRewardedAdCreator", (byte) 6);
                    }
                }
            } catch (Exception e) {
                // Loading failures are rethrown as RemoteCreatorException so that the outer catch
                // logs them the same way as a RemoteException.
                throw new RemoteCreatorException(e);
            }
            if (creator == null) {
                return null;
            }
            IBinder adBinder = creator.newRewardedAd(binderHelper, adUnitId, signalRequestInfo);
            if (adBinder == null) {
                return null;
            }
            IInterface queryLocalInterface2 = adBinder.queryLocalInterface("com.google.android.gms.ads.internal.rewarded.client.IRewardedAd");
            // The ad binder gets the same choice between a local implementation and a proxy.
            if (queryLocalInterface2 instanceof ReportingServiceInterface) {
                return (ReportingServiceInterface) queryLocalInterface2;
            }
            return new RewardedAdProxy(adBinder);
        } catch (RemoteCreatorException | RemoteException e) {
            LogUtil.error("#007 Could not call remote method.", e);
            return null;
        }
    }
}
