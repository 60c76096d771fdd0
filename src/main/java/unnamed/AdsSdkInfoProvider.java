/*
 * Binder-style interface returning an adapter creator and the lite SDK version.
 */
package unnamed;

import android.os.IInterface;

public interface AdsSdkInfoProvider extends IInterface {
    AccountService getAdapterCreator();

    ResultInfo getLiteSdkVersion();
}
