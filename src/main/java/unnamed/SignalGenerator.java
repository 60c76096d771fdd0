/*
 * Signal task that builds an ads signal generator, either by loading the remote creator class
 * through RendererFactory and calling it over binder, or through a given ModuleHost. Both paths
 * wrap context in a fresh BinderHelper and pass the same signalInfo. The ItemSelectionManager
 * argument is only null-checked, not kept.
 */
package unnamed;

import android.content.Context;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

import java.util.Objects;

public final class SignalGenerator extends SignalTaskBase {

    public final Context context;
    public final SignalRequestInfo signalInfo;

    public SignalGenerator(ItemSelectionManager itemSelectionManager, Context context, SignalRequestInfo signalInfo) {
        this.context = context;
        this.signalInfo = signalInfo;
        Objects.requireNonNull(itemSelectionManager);
    }

    @Override
    public final Object generateSignal() {
        BinderHelper helper = new BinderHelper(context);
        SignalGeneratorCreator signalGetter;
        try {
            try {
                IBinder signalGenerator = (IBinder) RendererFactory.forContext(context).instantiate("com.google.android.gms.ads.DynamiteSignalGeneratorCreatorImpl");

                // When the loaded object lives in this process, queryLocalInterface returns it
                // directly; otherwise the binder is wrapped in a SignalGeneratorCreatorProxy for
                // that descriptor.
                if (signalGenerator == null) {
                    signalGetter = null;
                } else {
                    IInterface localInterface = signalGenerator.queryLocalInterface("com.google.android.gms.ads.internal.signals.ISignalGeneratorCreator");
                    signalGetter = localInterface instanceof SignalGeneratorCreator ? (SignalGeneratorCreator) localInterface : new SignalGeneratorCreatorProxy(signalGenerator, "com.google.android.gms.ads.internal.signals.ISignalGeneratorCreator", (byte) 6);
                }
            } catch (Exception e) {
                // any failure while loading the creator is reported as a SignalException
                throw new SignalException(e);
            }

            // If instantiate returned null, signalGetter is null here and the call throws
            // NullPointerException, which the catch turns into a null result, as it does for load
            // and remote failures.
            return ((SignalGeneratorCreatorProxy) signalGetter).createSignalGenerator(helper, signalInfo);
        } catch (SignalException | RemoteException | NullPointerException e) {
            return null;
        }
    }

    @Override
    public final Object generateSignalWith(ModuleHost z) {
        return z.createSignalGenerator(new BinderHelper(context), signalInfo, 263305000);
    }
}
