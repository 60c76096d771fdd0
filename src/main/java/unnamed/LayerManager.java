/*
 * Inserts map layers at fixed z-levels by placing each new layer just below a named anchor layer
 * for its level, and removes layers again. mapHelper must be set, and must have a style, before
 * any layer is added.
 */
package unnamed;

import java.util.LinkedHashMap;

import org.maplibre.android.style.layers.BackgroundLayer;
import org.maplibre.android.style.layers.Layer;

public final class LayerManager {
	/**
	 * Keys are levels and values are the ids of anchor layers that the style must contain.
	 * Insertion order is ascending by level.
	 */
	public static final LinkedHashMap LEVELS = new LinkedHashMap();
	public MapHelper mapHelper;

	static {
		LEVELS.put(3, "LAYER_LEVEL_OBJECT_SEARCH_DUPLICATE_LAYER");
		LEVELS.put(5, "LAYER_LEVEL_SEARCH_RESULT_RELATED_VISIBLE_FEATURE");
		LEVELS.put(10, "LAYER_LEVEL_RADAR");
		LEVELS.put(20, "LAYER_LEVEL_SHOWN_TRAIL");
		LEVELS.put(30, "LAYER_LEVEL_RECORDED_TRACK");
		LEVELS.put(35, "LAYER_LEVEL_SEARCH_RESULT");
		LEVELS.put(40, "LAYER_LEVEL_SELECTED_TRAIL");
		LEVELS.put(50, "LAYER_LEVEL_SELECTION_HANDLE");
		LEVELS.put(60, "LAYER_LEVEL_EDITING_TRAIL");
		LEVELS.put(100, "LAYER_LEVEL_RECORD_INDICATOR");
	}

	public LayerManager() {
	}

	public final void addLayerAtLevel(int level, Layer layer) {
		MapHelper manager = this.mapHelper;
		if (manager != null) {
			org.maplibre.android.maps.Style map = manager.getStyle();
			if (map == null) {
				Log2.illegalState("No style!");
				return;
			}
			// Level 20 places the layer just below LAYER_LEVEL_SHOWN_TRAIL. A level not in the
			// table, such as 25, is rejected rather than rounded.
			Object layerId = LEVELS.get(level);
			if (layerId == null) {
				Log2.illegalState("Unknown level: " + level);
				return;
			} else {
				map.addLayerBelow(layer, (String) layerId);
				return;
			}
		}
		Log2.illegalState("The manager is not initialized yet.");
	}

	public final void removeLayer(Layer layer) {
		if (layer == null) {
			Log2.illegalArgument("layer must not be null.");
			return;
		}
		// Background layers are refused, and a style that is absent makes removal do nothing.
		if (layer instanceof BackgroundLayer) {
			Log2.illegalArgument("layer must not be a special layer.");
			return;
		}
		org.maplibre.android.maps.Style map = this.mapHelper.getStyle();
		if (map != null) {
			map.removeLayer(layer);
		}
	}
}
