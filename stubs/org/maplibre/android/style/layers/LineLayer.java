// Stand-in for MapLibre Android's LineLayer (the native map renderer cannot run here).
package org.maplibre.android.style.layers;

import org.maplibre.android.style.expressions.Expression;

public class LineLayer extends Layer {
    public LineLayer(String layerId, String sourceId) {
        initialize(layerId, sourceId);
    }

    public void setFilter(Expression filter) {
        nativeSetFilter(filter.toArray());
    }

    public PropertyValue<String> getLineColor() {
        return getPropertyValue("line-color");
    }

    public int getLineColorAsInt() {
        PropertyValue<String> value = getLineColor();
        // An unset line-color also throws in this stub, because its value is null; MapLibre would
        // give the style default, black.
        if (value.getValue() == null) {
            throw new RuntimeException("line-color was set as an expression or not at all.");
        }
        return PropertyFactory.rgbaStringToColor(value.getValue());
    }
}
