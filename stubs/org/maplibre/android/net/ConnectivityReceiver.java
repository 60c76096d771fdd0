// Stand-in for MapLibre Android's ConnectivityReceiver (the native map renderer cannot run here): it is
// registered and counted as the map views start and stop; the stand-in fetches nothing over the network,
// so a change of connectivity has nothing to resume.
package org.maplibre.android.net;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class ConnectivityReceiver extends BroadcastReceiver {
    public static ConnectivityReceiver INSTANCE;
    public final Context context;
    /** How many started map views use the receiver; it is registered while this is above zero. */
    public int activationCounter;

    private ConnectivityReceiver(Context context) {
        this.context = context;
    }

    public static synchronized ConnectivityReceiver instance(Context context) {
        if (INSTANCE == null) {
            INSTANCE = new ConnectivityReceiver(context.getApplicationContext());
        }
        return INSTANCE;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
    }
}
