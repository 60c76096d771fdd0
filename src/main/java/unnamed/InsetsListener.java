package unnamed;

import android.view.View;

import androidx.core.graphics.Insets;
import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.WindowInsetsCompat;

/**
 * Keeps the trail list dialog's content out of the system bars and the display cutout (kind 4),
 * then lets the adjuster line the rows up.
 */
public final class InsetsListener implements OnApplyWindowInsetsListener {
    public final TrailSelectionDialogFragment dialog;
    public final LayoutAdjuster adjuster;
    public final byte kind;

    public InsetsListener(TrailSelectionDialogFragment dialog, LayoutAdjuster adjuster, byte kind) {
        this.dialog = dialog;
        this.adjuster = adjuster;
        this.kind = kind;
    }

    @Override
    public final WindowInsetsCompat onApplyWindowInsets(View view, WindowInsetsCompat insets) {
        Insets safe = insets.getInsets(WindowInsetsCompat.Type.systemBars() | WindowInsetsCompat.Type.displayCutout());
        view.setPadding(safe.left, safe.top, safe.right, safe.bottom);
        this.adjuster.run();
        return insets;
    }
}
