package unnamed;

import android.view.View;

import androidx.core.graphics.Insets;
import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.WindowInsetsCompat;

import mitador.hikingtrailhk.HikingTrailMapActivity;

/**
 * Keeps content clear of the system bars. Kind 6, the map activity: the top bar and the control
 * panel take the insets as padding (the map's compass and attribution margins follow the control
 * panel's padding) while the map itself stays under the bars. Other kinds: the dialog's root view
 * takes them. Made with a target, it only carries the feature receiver of a tile index search
 * (TileIndexReader).
 */
public final class InsetsApplier implements OnApplyWindowInsetsListener {
    public final Object owner;
    public final byte kind;
    public final Object target;

    public InsetsApplier(Object owner, byte kind) {
        this.owner = owner;
        this.kind = kind;
        this.target = null;
    }

    public InsetsApplier(Object owner, Object target) {
        this.owner = owner;
        this.kind = 0;
        this.target = target;
    }

    @Override
    public final WindowInsetsCompat onApplyWindowInsets(View view, WindowInsetsCompat insets) {
        Insets bars = insets.getInsets(WindowInsetsCompat.Type.systemBars() | WindowInsetsCompat.Type.displayCutout());
        if (kind == 6) {
            ActivityLayoutViews binding = ((HikingTrailMapActivity) owner).binding;
            binding.topBar.setPadding(bars.left, bars.top, bars.right, 0);
            binding.controlPanel.setPadding(bars.left, 0, bars.right, bars.bottom);
            ((View) binding.contextInfoContainer.getParent()).setPadding(bars.left, 0, bars.right, bars.bottom);
        } else {
            view.setPadding(bars.left, bars.top, bars.right, bars.bottom);
        }
        return WindowInsetsCompat.CONSUMED;
    }
}
