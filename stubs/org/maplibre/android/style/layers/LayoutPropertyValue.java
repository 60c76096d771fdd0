// Stand-in for MapLibre Android's LayoutPropertyValue (the native map renderer cannot run here).
package org.maplibre.android.style.layers;

public class LayoutPropertyValue<T> extends PropertyValue<T> {
    public LayoutPropertyValue(String name, T value) {
        super(name, value);
    }
}
