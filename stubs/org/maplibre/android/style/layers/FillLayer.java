// Stand-in for MapLibre Android's FillLayer (the native map renderer cannot run here).
package org.maplibre.android.style.layers;

import org.maplibre.android.style.expressions.Expression;

public class FillLayer extends Layer {
    /** A layer that initialize(layerId, sourceId) names. */
    public FillLayer() {
    }

    public FillLayer(String layerId, String sourceId) {
        initialize(layerId, sourceId);
    }

    public void setFilter(Expression filter) {
        nativeSetFilter(filter.toArray());
    }
}
