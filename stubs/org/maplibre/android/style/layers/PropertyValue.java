// Stand-in for MapLibre Android's PropertyValue (the native map renderer cannot run here).
package org.maplibre.android.style.layers;

import org.maplibre.android.style.expressions.Expression;

public class PropertyValue<T> {
    public final String name;
    public final T value;

    public PropertyValue(String name, T value) {
        this.name = name;
        this.value = value;
    }

    public boolean isExpression() {
        return value instanceof Expression;
    }

    public Expression getExpression() {
        return isExpression() ? (Expression) value : null;
    }

    public T getValue() {
        return isExpression() ? null : value;
    }
}
