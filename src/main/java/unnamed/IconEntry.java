package unnamed;

import android.graphics.Bitmap;

/**
 * An icon of the trail being edited: its image id in the map style and its bitmap.
 */
public final class IconEntry {
    public final String id;
    public final Bitmap bitmap;

    public IconEntry(String id, Bitmap bitmap) {
        this.id = id;
        this.bitmap = bitmap;
    }
}
