// Stand-in for MapLibre Android's SymbolLayer (the native map renderer cannot run here).
package org.maplibre.android.style.layers;

import org.maplibre.android.style.expressions.Expression;

public class SymbolLayer extends Layer {
    public SymbolLayer(String layerId, String sourceId) {
        initialize(layerId, sourceId);
    }

    public void setFilter(Expression filter) {
        nativeSetFilter(filter.toArray());
    }

    public Expression getFilter() {
        return nativeGetFilter() == null ? null : Expression.Converter.convert(nativeGetFilter());
    }

    public String getSourceId() {
        return nativeGetSourceId();
    }

    public String getSourceLayer() {
        return nativeGetSourceLayer();
    }

    public void setSourceLayer(String sourceLayer) {
        nativeSetSourceLayer(sourceLayer);
    }

    public PropertyValue<String> getIconImage() {
        return getPropertyValue("icon-image");
    }

    public PropertyValue<Float> getIconOpacity() {
        return getPropertyValue("icon-opacity");
    }

    public PropertyValue<Boolean> getIconOptional() {
        return getPropertyValue("icon-optional");
    }

    public PropertyValue<Float> getIconPadding() {
        return getPropertyValue("icon-padding");
    }

    public PropertyValue<String> getIconRotationAlignment() {
        return getPropertyValue("icon-rotation-alignment");
    }

    public PropertyValue<Float> getIconSize() {
        return getPropertyValue("icon-size");
    }

    public PropertyValue<String> getSymbolPlacement() {
        return getPropertyValue("symbol-placement");
    }

    public PropertyValue<Float> getSymbolSpacing() {
        return getPropertyValue("symbol-spacing");
    }

    public PropertyValue<Boolean> getTextAllowOverlap() {
        return getPropertyValue("text-allow-overlap");
    }

    public PropertyValue<String> getTextAnchor() {
        return getPropertyValue("text-anchor");
    }

    public PropertyValue<String> getTextColor() {
        return getPropertyValue("text-color");
    }

    public PropertyValue<Object> getTextField() {
        return getPropertyValue("text-field");
    }

    public PropertyValue<String[]> getTextFont() {
        return getPropertyValue("text-font");
    }

    public PropertyValue<Float> getTextHaloBlur() {
        return getPropertyValue("text-halo-blur");
    }

    public PropertyValue<String> getTextHaloColor() {
        return getPropertyValue("text-halo-color");
    }

    public PropertyValue<Float> getTextHaloWidth() {
        return getPropertyValue("text-halo-width");
    }

    public PropertyValue<Boolean> getTextIgnorePlacement() {
        return getPropertyValue("text-ignore-placement");
    }

    public PropertyValue<String> getTextJustify() {
        return getPropertyValue("text-justify");
    }

    public PropertyValue<Float> getTextLetterSpacing() {
        return getPropertyValue("text-letter-spacing");
    }

    public PropertyValue<Float> getTextLineHeight() {
        return getPropertyValue("text-line-height");
    }

    public PropertyValue<Float> getTextMaxAngle() {
        return getPropertyValue("text-max-angle");
    }

    public PropertyValue<Float> getTextMaxWidth() {
        return getPropertyValue("text-max-width");
    }

    public PropertyValue<Float[]> getTextOffset() {
        return getPropertyValue("text-offset");
    }

    public PropertyValue<Float> getTextOpacity() {
        return getPropertyValue("text-opacity");
    }

    public PropertyValue<Float> getTextPadding() {
        return getPropertyValue("text-padding");
    }

    public PropertyValue<String> getTextPitchAlignment() {
        return getPropertyValue("text-pitch-alignment");
    }

    public PropertyValue<String> getTextRotationAlignment() {
        return getPropertyValue("text-rotation-alignment");
    }

    /**
     * With text-size never set, this value is null here; MapLibre gives the style default of 16.
     */
    public PropertyValue<Float> getTextSize() {
        return getPropertyValue("text-size");
    }

    public PropertyValue<String> getTextTransform() {
        return getPropertyValue("text-transform");
    }

    public PropertyValue<Float[]> getTextTranslate() {
        return getPropertyValue("text-translate");
    }
}
