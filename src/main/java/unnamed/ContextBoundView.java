/*
 * Hands an Android Context to the superclass, then passes it to PermissionChecker.checkNotNull.
 */
package unnamed;

import android.content.Context;

public final class ContextBoundView extends ContextBase {
    public ContextBoundView(Context context) {
        super(context);
        PermissionChecker.checkNotNull("Context cannot be null", context);
    }
}
