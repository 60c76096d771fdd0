package unnamed;

import org.maplibre.android.style.layers.PaintPropertyValue;

/**
 * A paint property of a map layer with any value, such as an opacity or a location.
 */
public final class ObjectProperty extends PaintPropertyValue<Object> {
    public ObjectProperty(String name, Object value) {
        super(name, value);
    }
}
