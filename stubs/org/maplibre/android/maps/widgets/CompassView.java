// Stand-in for MapLibre Android's CompassView (the native map renderer cannot run here); the stand-in
// map shows none, so UiSettings.compassView stays null.
package org.maplibre.android.maps.widgets;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

public final class CompassView extends ImageView {
    public boolean fadeWhenFacingNorth = true;

    public CompassView(Context context) {
        super(context);
    }

    public Drawable getCompassImage() {
        return getDrawable();
    }
}
