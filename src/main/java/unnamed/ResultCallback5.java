/*
 * Binder-style callback interface that delivers one CallbackResult through onCompleted.
 */
package unnamed;

import android.os.IInterface;

public interface ResultCallback5 extends IInterface {
    void onCompleted(CallbackResult result);
}
