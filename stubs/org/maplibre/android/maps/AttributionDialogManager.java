// Stand-in for MapLibre Android's AttributionDialogManager (the native map renderer cannot run here).
package org.maplibre.android.maps;

import android.app.Dialog;

public class AttributionDialogManager {
    /** The open attribution dialog, if any. */
    public Dialog dialog;
}
