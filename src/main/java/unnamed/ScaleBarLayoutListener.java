package unnamed;

import android.view.View;

import org.maplibre.android.plugins.scalebar.ScaleBarOptions;
import org.maplibre.android.plugins.scalebar.ScaleBarPlugin;

/** Makes the scale bar again when the map view's width changes, since its length depends on it. */
public final class ScaleBarLayoutListener implements View.OnLayoutChangeListener {
    public final ScaleBarPlugin plugin;
    public final ScaleBarOptions options;

    public ScaleBarLayoutListener(ScaleBarPlugin plugin, ScaleBarOptions options) {
        this.plugin = plugin;
        this.options = options;
    }

    @Override
    public final void onLayoutChange(View view, int left, int top, int right, int bottom,
            int oldLeft, int oldTop, int oldRight, int oldBottom) {
        if (right - left != oldRight - oldLeft) {
            plugin.create(options);
        }
    }
}
