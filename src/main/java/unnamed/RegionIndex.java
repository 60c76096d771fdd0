/*
 * Abstract base that keeps, for each inset type, arrays of primary and secondary Rects read from
 * an InsetsCompat source. Source creation, binding and unbinding are left to subclasses. The
 * constructor fills both tables straight away from the given source, and the no-argument
 * constructor supplies a new InsetsCompat. onStart, onAttach and onRelease do nothing here.
 */
package unnamed;

import android.graphics.Rect;

import java.util.List;

public abstract class RegionIndex
{
    public final InsetsCompat source;
    public final Rect[][] primaryRects;
    public final Rect[][] secondaryRects;
    
    public abstract InsetsCompat createSource();
    
    public abstract void onBind(final InsetValues insets);
    
    public abstract void onUnbind(final InsetValues insets);
    
    public RegionIndex(final InsetsCompat source) {
        // Ten slots per table, one for each single-bit type from 1 to 512 that loadRects visits.
        this.primaryRects = new Rect[10][];
        this.secondaryRects = new Rect[10][];
        this.source = source;
        // An override of loadRects runs here, before the subclass constructor body, so it must not
        // rely on subclass fields.
        this.loadRects(source);
    }

    public void onStart(final InsetValues insets) {
    }

    // Walks every type bit from 1 to 512; type 8 has no secondary rects.
    public void loadRects(InsetsCompat source) {
        for (int i = 1; i <= 512; i <<= 1) {
            List<Rect> primaryToList = source.impl.primaryRects(i);
            int slotIndex = CreationExtrasKeys.typeIndex(i);
            Rect[] array = primaryToList.toArray(new Rect[primaryToList.size()]);
            this.primaryRects[slotIndex] = array;
            // Type 8 never has secondaryRects queried, so its slot in that table stays null and
            // readers must allow for that.
            if (i != 8) {
                List<Rect> zHeightBuckets = source.impl.secondaryRects(i);
                Rect[] zToArray = zHeightBuckets.toArray(new Rect[zHeightBuckets.size()]);
                this.secondaryRects[slotIndex] = zToArray;
            }
        }
    }
    
    public void onRelease(final InsetValues insets) {
    }
    
    public final void reset() {
    }
    
    public RegionIndex() {
        this(new InsetsCompat());
    }

    public void onAttach(final InsetValues insets) {
    }
}
