/*
 * Reads and writes one float of a SlotDrawable's slot array by index. A write that changes the
 * value recomputes a size from slots 0 to 3, sets the callback's target view padding from it, and
 * invalidates the drawable.
 */
package unnamed;

import android.graphics.RectF;

/**
 * A {@link RendererFactory} for one float in the slot array of a {@link SlotDrawable}.
 */
public final class FloatSlotProperty extends RendererFactory {

  public final int index;

  public FloatSlotProperty(int index) {
    super((byte) 9);
    this.index = index;
  }

  @Override
  public final float getValue(SlotDrawable drawable) {
    float[] slots = drawable.slots;
    // A drawable with no slot array reads as 0. The index must lie within the array.
    return slots == null ? 0f : slots[index];
  }

  @Override
  public final void setValue(SlotDrawable drawable, float value) {
    float[] slots = drawable.slots;
    // A write of the value already stored, or to a drawable without slots, does nothing, so no
    // padding update or invalidation runs.
    if (slots != null && slots[index] != value) {
      slots[index] = value;

      SizeCallback callback = drawable.sizeCallback;
      if (callback != null) {
        float size;
        if (slots != null) {
          size = (slots[3] + slots[2] - slots[1] - slots[0]) / 2.0F;
        } else {
          RectF bounds = drawable.getBoundsRect();
          CornerSet corners = drawable.state.shape.getCorners();
          float topLeft = corners.topLeft.getSize(bounds);
          size = (drawable.state.shape.getCorners().bottomLeft.getSize(bounds) + topLeft
              - drawable.state.shape.getCorners().bottomRight.getSize(bounds)
              - drawable.state.shape.getCorners().topRight.getSize(bounds)) / 2.0F;
        }
        // Update the padding of the target view from the new size
        ShapedView view = (ShapedView) callback.target;
        // Padding is the size times 0.11, truncated toward zero. Slots 0, 0, 20, 30 give a size of
        // (30 + 20 - 0 - 0) / 2 = 25 and a padding of 2. The view is refreshed only when that
        // integer changes.
        int padding = (int) (size * 0.11F);
        if (view.padding != padding) {
          view.padding = padding;
          view.refreshPadding();
          view.invalidate();
        }
      }

      drawable.invalidateSelf();
    }
  }

}
