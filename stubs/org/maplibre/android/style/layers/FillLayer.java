// Stand-in for MapLibre Android's FillLayer (the native map renderer cannot run here).
package org.maplibre.android.style.layers;

public class FillLayer extends Layer {
    /** A layer that initialize(layerId, sourceId) names. */
    public FillLayer() {
    }
}
