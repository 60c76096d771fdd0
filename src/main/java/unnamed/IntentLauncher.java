/*
 * Declares a single method that launches an Intent with a request code for its result.
 */
package unnamed;

import android.content.Intent;

public interface IntentLauncher {
    void launchForResult(Intent intent, int requestCode);
}
