/*
 * Binder interface for lookups by string key: whether the key is known or enabled, and fetching
 * its record or info.
 */
package unnamed;

import android.os.IInterface;

public interface AccountService extends IInterface {
   boolean isKnown(String key);

   AccountRecord getRecord(String key);

   boolean isEnabled(String key);

   AccountInfo getInfo(String key);
}
