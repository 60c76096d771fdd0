package unnamed;

import org.maplibre.android.style.layers.LayoutPropertyValue;

/**
 * A layout property of a map layer with a text value, such as its visibility.
 */
public final class StringProperty extends LayoutPropertyValue<String> {
    public StringProperty(String name, String value) {
        super(name, value);
    }
}
