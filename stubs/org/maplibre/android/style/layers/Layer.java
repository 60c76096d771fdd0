// Stand-in for MapLibre Android's Layer (the native map renderer cannot run here): it keeps its source,
// zoom range, filter and properties, and draws nothing.
package org.maplibre.android.style.layers;

import com.google.gson.Gson;
import com.google.gson.JsonElement;

import java.util.LinkedHashMap;

public abstract class Layer {
    private String id;
    private String sourceId;
    private String sourceLayer = "";
    private float minZoom = 0f;
    private float maxZoom = 24f;
    private JsonElement filter;
    private final LinkedHashMap<String, PropertyValue<?>> properties = new LinkedHashMap<>();

    protected Layer() {
    }

    public void initialize(String layerId, String sourceId) {
        this.id = layerId;
        this.sourceId = sourceId;
    }

    public String getId() {
        return id;
    }

    public void setProperties(PropertyValue<?>... properties) {
        for (PropertyValue<?> property : properties) {
            this.properties.put(property.name, property);
        }
    }

    public PropertyValue<String> getVisibility() {
        return getPropertyValue("visibility");
    }

    @SuppressWarnings("unchecked")
    protected <T> PropertyValue<T> getPropertyValue(String name) {
        PropertyValue<?> property = properties.get(name);
        // A property that was never set comes back here with a null value, unlike MapLibre, whose
        // getters give the style specification's default for it, such as "visible" for visibility.
        return property != null ? (PropertyValue<T>) property : new PropertyValue<>(name, null);
    }

    public float getMinZoom() {
        return nativeGetMinZoom();
    }

    public void setMinZoom(float zoom) {
        nativeSetMinZoom(zoom);
    }

    public float getMaxZoom() {
        return nativeGetMaxZoom();
    }

    public void setMaxZoom(float zoom) {
        nativeSetMaxZoom(zoom);
    }

    public String nativeGetSourceId() {
        return sourceId;
    }

    public String nativeGetSourceLayer() {
        return sourceLayer;
    }

    public void nativeSetSourceLayer(String sourceLayer) {
        this.sourceLayer = sourceLayer;
    }

    public float nativeGetMinZoom() {
        return minZoom;
    }

    public void nativeSetMinZoom(float zoom) {
        minZoom = zoom;
    }

    public float nativeGetMaxZoom() {
        return maxZoom;
    }

    public void nativeSetMaxZoom(float zoom) {
        maxZoom = zoom;
    }

    /** The filter in its JSON form, or null when the layer shows every feature of its source. */
    public JsonElement nativeGetFilter() {
        return filter;
    }

    public void nativeSetFilter(Object[] filter) {
        this.filter = filter == null ? null : new Gson().toJsonTree(filter);
    }
}
