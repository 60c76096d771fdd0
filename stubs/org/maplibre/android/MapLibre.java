// Stand-in for MapLibre Android's MapLibre entry point (the native map renderer cannot run here): it
// keeps the application context; the stand-in needs no API key or tile server.
package org.maplibre.android;

import android.content.Context;

public final class MapLibre {
    private static MapLibre instance;
    private final Context context;

    private MapLibre(Context context) {
        this.context = context;
    }

    public static synchronized MapLibre getInstance(Context context) {
        if (instance == null) {
            instance = new MapLibre(context.getApplicationContext());
        }
        return instance;
    }

    public static synchronized Context getApplicationContext() {
        return instance.context;
    }
}
