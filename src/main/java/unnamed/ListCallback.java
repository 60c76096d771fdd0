/*
 * Binder-style callback interface that receives a list result through onResult.
 */
package unnamed;

import android.os.IInterface;

import java.util.List;

public interface ListCallback extends IInterface {
    void onResult(List items);
}
