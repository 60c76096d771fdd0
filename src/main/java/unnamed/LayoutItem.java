/*
 * Parcelable contract for a child item's flex-layout properties: alignment, order, grow and shrink
 * factors, basis percent, size limits, margins and a wrap-before flag. Only alignSelf and order
 * have setters.
 */
package unnamed;

import android.os.Parcelable;

public interface LayoutItem extends Parcelable {
    int getAlignSelf();

    void setAlignSelf(int alignSelf);

    void setOrder(int order);

    float getFlexGrow();

    float getFlexShrink();

    float getFlexBasisPercent();

    int getWidth();

    int getHeight();

    int getMinWidth();

    int getMinHeight();

    int getMaxWidth();

    int getMaxHeight();

    int getMarginLeft();

    int getMarginTop();

    int getMarginRight();

    int getMarginBottom();

    int getOrder();

    boolean isWrapBefore();
}
