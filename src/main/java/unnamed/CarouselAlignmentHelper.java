/*
 * Holds an orientation flag and an alignment mode, and reports a scroll offset that depends on the
 * alignment and on the layout manager's state.
 */
package unnamed;

import com.google.android.material.carousel.CarouselLayoutManager;

public final class CarouselAlignmentHelper {
    public final boolean isHorizontal;
    public byte alignment;
    public CarouselLayoutManager layoutManager;

    public CarouselAlignmentHelper(int orientation) {
        boolean horizontal = true;
        // Orientation 0 gives a vertical helper, and any other value counts as horizontal.
        if (orientation == 0) {
            horizontal = false;
        }
        this.isHorizontal = horizontal;
    }

    public final int getScrollOffset() {
        switch (this.alignment) {
            case 0:
                return 0;
            default:
                CarouselLayoutManager carouselLayoutManager = this.layoutManager;
                // Any nonzero alignment reads the layout manager. The one-argument constructor
                // leaves it null with alignment 0, so this path needs the two-argument
                // constructor.
                return carouselLayoutManager.J0() ? carouselLayoutManager.t : 0;
        }
    }

    public CarouselAlignmentHelper(CarouselLayoutManager carouselLayoutManager, byte alignment) {
        // Alignment 1 maps to orientation 0, which is vertical, and every other alignment value
        // gives a horizontal helper.
        this(alignment == 1 ? 0 : 1);
        this.alignment = alignment;
        this.layoutManager = carouselLayoutManager;
    }
}
