// Stand-in for MapLibre Android's PropertyFactory (the native map renderer cannot run here).
package org.maplibre.android.style.layers;

import android.graphics.Color;

import java.util.Locale;

import org.maplibre.android.style.expressions.Expression;

public class PropertyFactory {
    public static PropertyValue<String> lineColor(int value) {
        return new PaintPropertyValue<>("line-color", colorToRgbaString(value));
    }

    public static PropertyValue<Float> lineOpacity(Float value) {
        return new PaintPropertyValue<>("line-opacity", value);
    }

    public static PropertyValue<Float> lineWidth(Float value) {
        return new PaintPropertyValue<>("line-width", value);
    }

    public static PropertyValue<Boolean> iconAllowOverlap(Boolean value) {
        return new LayoutPropertyValue<>("icon-allow-overlap", value);
    }

    public static PropertyValue<Boolean> iconIgnorePlacement(Boolean value) {
        return new LayoutPropertyValue<>("icon-ignore-placement", value);
    }

    public static PropertyValue<Expression> iconImage(Expression value) {
        return new LayoutPropertyValue<>("icon-image", value);
    }

    public static PropertyValue<Expression> iconOffset(Expression value) {
        return new LayoutPropertyValue<>("icon-offset", value);
    }

    public static PropertyValue<Float> iconOpacity(Float value) {
        return new PaintPropertyValue<>("icon-opacity", value);
    }

    public static PropertyValue<Float> iconSize(Float value) {
        return new LayoutPropertyValue<>("icon-size", value);
    }

    public static PropertyValue<Expression> iconSize(Expression value) {
        return new LayoutPropertyValue<>("icon-size", value);
    }

    /**
     * This stub always writes three alpha decimals, so opaque red gives rgba(255, 0, 0, 1.000),
     * while MapLibre trims trailing zeros and gives rgba(255, 0, 0, 1).
     */
    static String colorToRgbaString(int color) {
        return String.format(Locale.US, "rgba(%d, %d, %d, %.3f)",
                Color.red(color), Color.green(color), Color.blue(color), Color.alpha(color) / 255f);
    }

    /** The colour of an "rgba(r, g, b, a)" string. */
    static int rgbaStringToColor(String value) {
        String[] parts = value.substring(value.indexOf('(') + 1, value.indexOf(')')).split(",");
        return Color.argb(Math.round(Float.parseFloat(parts[3].trim()) * 255), Integer.parseInt(parts[0].trim()),
                Integer.parseInt(parts[1].trim()), Integer.parseInt(parts[2].trim()));
    }
}
