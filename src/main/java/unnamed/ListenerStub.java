/*
 * Binder stub whose onTransact acknowledges transaction codes 1 to 5 with a no-exception reply and
 * rejects any other code. Its listener callbacks do nothing.
 */
package unnamed;

import android.os.Parcel;

public final class ListenerStub extends BinderStub implements AdEventListener {
    public ListenerStub(String s) {
        super(s);
    }

    @Override
    public final boolean onTransact(int i, Parcel data, Parcel reply) {
        switch (i) {
            case 1, 2, 4, 5: {
                reply.writeNoException();
                return true;
            }
            case 3: {
                // Code 3 is the only one carrying a payload. The AdResponse is read so that
                // assertFullyRead can check that nothing is left over.
                ParcelUtil.readParcelable(data, AdResponse.CREATOR);
                ParcelUtil.assertFullyRead(data);
                reply.writeNoException();
                return true;
            }
            default: {
                // Returning false reports the code as not handled by this stub.
                return false;
            }
        }
    }

    @Override
    public void onStart() {}

    @Override
    public void onShow() {}

    @Override
    public void onStop() {}

    @Override
    public void onDismiss() {}

    @Override
    public void onResult(AdResponse response) {}
}
