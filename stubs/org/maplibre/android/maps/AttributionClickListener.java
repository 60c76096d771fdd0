// Stand-in for MapLibre Android's AttributionClickListener (the native map renderer cannot run here);
// the stand-in map shows no attribution, so MapView.attributionClickListener stays null.
package org.maplibre.android.maps;

public final class AttributionClickListener {
    public AttributionDialogManager attributionDialogManager;
}
