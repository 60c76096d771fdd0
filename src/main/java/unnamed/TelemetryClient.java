/*
 * Connects to the Google Play services client telemetry service through RemoteServiceClient. Its
 * overrides supply the service descriptor, the start action, a minimum APK version and the
 * required features from RuntimeHelper.KEY_ARRAY. When a binder arrives, createServiceInterface
 * turns it into a ClientTelemetryProxy, or uses an implementation in the same process if
 * queryLocalInterface returns one.
 */
package unnamed;

import android.content.Context;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Looper;

public final class TelemetryClient extends RemoteServiceClient {
    public final TelemetryOptions options;

    public TelemetryClient(Context context, Looper looper, KeyReference keyReference, TelemetryOptions telemetryOptions, ConnectionListener connectionCallbacks, ConnectionListener connectionFailedListener) {
        super(context, looper, 270, keyReference, connectionCallbacks, connectionFailedListener);
        this.options = telemetryOptions;
    }

    @Override
    public final int getMinApkVersion() {
        return 203400000;
    }

    @Override
    public final IInterface createServiceInterface(IBinder iBinder) {
        if (iBinder == null) {
            // A null binder gives a null interface instead of a proxy.
            return null;
        }
        IInterface queryLocalInterface = iBinder.queryLocalInterface("com.google.android.gms.common.internal.service.IClientTelemetryService");
        if (queryLocalInterface instanceof ClientTelemetryProxy) {
            return (ClientTelemetryProxy) queryLocalInterface;
        }
        // The descriptor passed here is the same string that getServiceDescriptor returns.
        return new ClientTelemetryProxy(iBinder, "com.google.android.gms.common.internal.service.IClientTelemetryService", (byte) 0);
    }

    @Override
    public final boolean requiresGooglePlayServices() {
        return true;
    }

    @Override
    public final ApiFeature[] getRequiredFeatures() {
        return RuntimeHelper.KEY_ARRAY;
    }

    @Override
    public final String getServiceDescriptor() {
        return "com.google.android.gms.common.internal.service.IClientTelemetryService";
    }

    @Override
    public final String getStartServiceAction() {
        return "com.google.android.gms.common.telemetry.service.START";
    }

    @Override
    public final Bundle createServiceBundle() {
        TelemetryOptions telemetryOptions = this.options;
        if (telemetryOptions == null) {
            // A null options object raises a NullPointerException; otherwise an empty Bundle is
            // returned.
            throw null;
        }
        Bundle bundle = new Bundle();
        return bundle;
    }
}
