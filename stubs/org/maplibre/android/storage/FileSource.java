// Stand-in for MapLibre Android's FileSource (the native map renderer cannot run here): it counts the
// started map views; the stand-in reads its style from local files only.
package org.maplibre.android.storage;

import android.content.Context;

public class FileSource {
    private static FileSource instance;
    private int activations;

    public static synchronized FileSource getInstance(Context context) {
        if (instance == null) {
            instance = new FileSource();
        }
        return instance;
    }

    public void activate() {
        activations++;
    }

    public void deactivate() {
        activations--;
    }
}
