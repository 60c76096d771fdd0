/*
 * Binder interface for a callback that receives one AdResponse through onResult.
 */
package unnamed;

import android.os.IInterface;

public interface AdResponseCallback extends IInterface {
   void onResult(AdResponse response);
}
