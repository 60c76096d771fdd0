/*
 * Applies window settings by passing a non-null window's attributes to WindowHelper.configure; a
 * null window fails at once.
 */
package unnamed;

import android.view.Window;

import java.util.Objects;

public class WindowStyleApplier extends EdgeToEdgeApi26 {
    @Override
    public void applyAttributes(Window window) {
        Objects.requireNonNull(window);
        WindowHelper.configure(window.getAttributes());
    }
}
