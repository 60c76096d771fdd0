/*
 * Copies an Intent for use in a PendingIntent after checking that it names a component and that
 * the flags follow the mutability rule. When the immutable flag is absent, the copy's empty
 * package, action, category, data and clip data are filled in. hasFlag is true when every bit of
 * its mask is set.
 */
package unnamed;

import android.content.ClipData;
import android.content.Intent;
import android.net.Uri;

public abstract class PendingIntentUtil
{
    /**
     * One shared placeholder, built once in the static initializer and set on copies that have no
     * clip data.
     */
    public static final ClipData emptyClipData;
    
    public static Intent prepareForPendingIntent(final Intent intent, final int n) {
        final boolean flag = hasFlag(0, 17);
        final boolean flag2 = hasFlag(0, 9);
        final boolean flag3 = hasFlag(0, 5);
        final boolean flag4 = hasFlag(0, 3);
        androidx.core.util.Preconditions.checkArgument(intent.getComponent() != null, "Must set component on Intent.");
        if (hasFlag(0, 1)) {
            androidx.core.util.Preconditions.checkArgument(!hasFlag(n, 67108864), "Cannot set mutability flags if PendingIntent.FLAG_IMMUTABLE is set.");
        }
        else {
            androidx.core.util.Preconditions.checkArgument(hasFlag(n, 67108864), "Must set PendingIntent.FLAG_IMMUTABLE for SDK >= 23 if no parts of intent are mutable.");
        }
        // Changes go to the copy, and the caller's intent is left as it was.
        final Intent intent2 = new Intent(intent);
        if (!hasFlag(n, 67108864)) {
            // The package is taken from the component the checks above require.
            if (intent2.getPackage() == null) {
                intent2.setPackage(intent2.getComponent().getPackageName());
            }
            if (!flag4 && intent2.getAction() == null) {
                intent2.setAction("");
            }
            if (!flag2 && intent2.getCategories() == null) {
                intent2.addCategory("");
            }
            if (!flag3 && intent2.getData() == null) {
                intent2.setDataAndType(Uri.EMPTY, "*/*");
            }
            if (!flag && intent2.getClipData() == null) {
                intent2.setClipData(PendingIntentUtil.emptyClipData);
            }
        }
        return intent2;
    }
    
    /**
     * hasFlag(6, 2) is true and hasFlag(6, 3) is false; a zero mask is always true.
     */
    public static boolean hasFlag(final int n, final int n2) {
        return (n & n2) == n2;
    }
    
    static {
        emptyClipData = ClipData.newIntent("", new Intent());
    }
}
