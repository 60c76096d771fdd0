// Stand-in for MapLibre Android's BackgroundLayer (the native map renderer cannot run here).
package org.maplibre.android.style.layers;

public class BackgroundLayer extends Layer {
    public BackgroundLayer(String layerId) {
        initialize(layerId, null);
    }
}
