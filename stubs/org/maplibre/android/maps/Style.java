// Stand-in for MapLibre Android's Style (the native map renderer cannot run here): it holds the
// sources, the layers (bottom to top) and the images, loads the style JSON's GeoJSON and vector-tile
// sources and its layers, and draws nothing.
package org.maplibre.android.maps;

import android.content.Context;
import android.graphics.Bitmap;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.maplibre.android.style.expressions.Expression;
import org.maplibre.android.style.layers.BackgroundLayer;
import org.maplibre.android.style.layers.FillLayer;
import org.maplibre.android.style.layers.Layer;
import org.maplibre.android.style.layers.LayoutPropertyValue;
import org.maplibre.android.style.layers.LineLayer;
import org.maplibre.android.style.layers.PaintPropertyValue;
import org.maplibre.android.style.layers.SymbolLayer;
import org.maplibre.android.style.sources.GeoJsonSource;
import org.maplibre.android.style.sources.Source;
import org.maplibre.android.style.sources.VectorSource;
import org.maplibre.geojson.Feature;
import org.maplibre.geojson.FeatureCollection;

/**
 * Keeps sources by id, layers in a list from bottom to top, and images by id, and load builds all
 * three from a style document. For each layer, load copies the filter, zoom range, source layer
 * and layout and paint properties onto a Layer object, turning array or object values into
 * expressions. Adding a source whose id is already present replaces it, where MapLibre throws.
 * Nothing is ever rendered.
 */
public class Style {
    private final LinkedHashMap<String, Source> sources = new LinkedHashMap<>();
    private final ArrayList<Layer> layers = new ArrayList<>();
    private final HashMap<String, Bitmap> images = new HashMap<>();

    Style() {
    }

    public void addSource(Source source) {
        sources.put(source.getId(), source);
    }

    public Source getSource(String id) {
        return sources.get(id);
    }

    public boolean removeSource(Source source) {
        return sources.values().remove(source);
    }

    public void addLayer(Layer layer) {
        layers.add(layer);
    }

    /** Adds the layer under the named one, or on top when there is no such layer. */
    public void addLayerBelow(Layer layer, String below) {
        int index = indexOf(below);
        layers.add(index < 0 ? layers.size() : index, layer);
    }

    /** Adds the layer over the named one, or on top when there is no such layer. */
    public void addLayerAbove(Layer layer, String above) {
        int index = indexOf(above);
        layers.add(index < 0 ? layers.size() : index + 1, layer);
    }

    public void addLayerAt(Layer layer, int index) {
        layers.add(Math.max(0, Math.min(index, layers.size())), layer);
    }

    public Layer getLayer(String id) {
        int index = indexOf(id);
        return index < 0 ? null : layers.get(index);
    }

    /** The layers from bottom to top. */
    @SuppressWarnings("unchecked")
    public <T extends Layer> T getLayerAs(String id) {
        return (T) getLayer(id);
    }

    public List<Layer> getLayers() {
        return new ArrayList<>(layers);
    }

    public boolean removeLayer(Layer layer) {
        return layers.remove(layer);
    }

    public boolean removeLayer(String id) {
        Layer layer = getLayer(id);
        return layer != null && layers.remove(layer);
    }

    public void addImages(HashMap<String, Bitmap> images) {
        this.images.putAll(images);
    }

    public Bitmap getImage(String id) {
        return images.get(id);
    }

    public void removeImage(String id) {
        images.remove(id);
    }

    private int indexOf(String layerId) {
        for (int i = 0; i < layers.size(); i++) {
            if (layers.get(i).getId().equals(layerId)) {
                return i;
            }
        }
        return -1;
    }

    /** Reads the builder's style: its GeoJSON sources (inline or by URI), its vector sources (by tile URL) and its layers. */
    static Style load(Builder builder, Context context) throws IOException {
        Style style = new Style();
        String json = builder.json != null ? builder.json : read(context, builder.uri);
        JsonObject root = JsonParser.parseString(json).getAsJsonObject();
        if (root.has("sources")) {
            for (Map.Entry<String, JsonElement> entry : root.getAsJsonObject("sources").entrySet()) {
                JsonObject definition = entry.getValue().getAsJsonObject();
                if ("geojson".equals(definition.get("type").getAsString())) {
                    JsonElement data = definition.get("data");
                    String geoJson = data.isJsonPrimitive() ? read(context, data.getAsString()) : data.toString();
                    style.addSource(new GeoJsonSource(entry.getKey(), features(geoJson)));
                } else if ("vector".equals(definition.get("type").getAsString()) && definition.has("tiles")) {
                    style.addSource(new VectorSource(entry.getKey(), context,
                            new Gson().fromJson(definition.get("tiles"), String[].class),
                            definition.has("minzoom") ? definition.get("minzoom").getAsInt() : 0,
                            definition.has("maxzoom") ? definition.get("maxzoom").getAsInt() : 22));
                } else {
                    // Other tiled sources: the stand-in loads no tiles, so they hold no features.
                    style.addSource(new Source(entry.getKey()) {
                    });
                }
            }
        }
        if (root.has("layers")) {
            for (JsonElement element : root.getAsJsonArray("layers")) {
                style.addLayer(layer(element.getAsJsonObject()));
            }
        }
        return style;
    }

    private static Layer layer(JsonObject json) {
        String id = json.get("id").getAsString();
        String source = json.has("source") ? json.get("source").getAsString() : null;
        String type = json.get("type").getAsString();
        // Types other than line, symbol, background and fill, such as circle or raster, become a
        // bare Layer here, where MapLibre has a class for each.
        Layer layer = type.equals("line") ? new LineLayer(id, source)
                : type.equals("symbol") ? new SymbolLayer(id, source)
                : type.equals("background") ? new BackgroundLayer(id)
                : type.equals("fill") ? new FillLayer() : new Layer() {
                };
        layer.initialize(id, source);
        if (json.has("source-layer")) {
            layer.nativeSetSourceLayer(json.get("source-layer").getAsString());
        }
        if (json.has("minzoom")) {
            layer.nativeSetMinZoom(json.get("minzoom").getAsFloat());
        }
        if (json.has("maxzoom")) {
            layer.nativeSetMaxZoom(json.get("maxzoom").getAsFloat());
        }
        if (json.has("filter")) {
            layer.nativeSetFilter(new Gson().fromJson(json.get("filter"), Object[].class));
        }
        for (String group : new String[] {"layout", "paint"}) {
            if (json.has(group)) {
                for (Map.Entry<String, JsonElement> entry : json.getAsJsonObject(group).entrySet()) {
                    Object value = value(entry.getValue());
                    layer.setProperties(group.equals("layout") ? new LayoutPropertyValue<>(entry.getKey(), value)
                            : new PaintPropertyValue<>(entry.getKey(), value));
                }
            }
        }
        return layer;
    }

    /** A property's value: a plain value as such, an array or object as an expression. */
    private static Object value(JsonElement json) {
        if (json.isJsonPrimitive()) {
            JsonPrimitive primitive = json.getAsJsonPrimitive();
            return primitive.isBoolean() ? (Object) primitive.getAsBoolean()
                    : primitive.isNumber() ? (Object) primitive.getAsFloat() : primitive.getAsString();
        }
        return Expression.Converter.convert(json);
    }

    private static FeatureCollection features(String geoJson) {
        JsonObject json = JsonParser.parseString(geoJson).getAsJsonObject();
        return "FeatureCollection".equals(json.get("type").getAsString()) ? FeatureCollection.fromJson(geoJson)
                : FeatureCollection.fromFeature(Feature.fromJson(geoJson));
    }

    /** The text at an asset:// or file:// URI (the stand-in fetches nothing from the network). */
    private static String read(Context context, String uri) throws IOException {
        InputStream in;
        if (uri.startsWith("asset://")) {
            in = context.getAssets().open(uri.substring("asset://".length()));
        } else if (uri.startsWith("file://")) {
            in = new FileInputStream(uri.substring("file://".length()));
        } else {
            throw new IOException("Cannot load " + uri + " without a network");
        }
        try (InputStream stream = in) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            for (int n; (n = stream.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
            return new String(out.toByteArray(), StandardCharsets.UTF_8);
        }
    }

    public interface OnStyleLoaded {
        void onStyleLoaded(Style style);
    }

    public static class Builder {
        private String uri;
        private String json;

        public Builder fromUri(String uri) {
            this.uri = uri;
            return this;
        }

        public Builder fromJson(String json) {
            this.json = json;
            return this;
        }
    }
}
