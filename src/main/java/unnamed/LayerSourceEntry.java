package unnamed;

import android.graphics.Bitmap;

/** An image that a trail's layers show: its id in the map style and its bitmap. */
public final class LayerSourceEntry {
    public final String iconId;
    public final Bitmap bitmap;

    public LayerSourceEntry(String iconId, Bitmap bitmap) {
        this.iconId = iconId;
        this.bitmap = bitmap;
    }
}
