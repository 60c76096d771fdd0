// Stand-in for MapLibre Android's PaintPropertyValue (the native map renderer cannot run here).
package org.maplibre.android.style.layers;

public class PaintPropertyValue<T> extends PropertyValue<T> {
    public PaintPropertyValue(String name, T value) {
        super(name, value);
    }
}
