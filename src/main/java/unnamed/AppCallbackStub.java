/*
 * Receives binder calls for ICallback and hands each one to an AdCallbackListener. onTransact
 * checks the interface token for user call codes, answers the descriptor query itself, and for
 * each known code reads its arguments from the parcel in a fixed order. Code 7 is handled
 * synchronously: it calls listener.handleRequest on the binder thread and writes the returned
 * Bundle into the reply. The other known codes post a runnable to a main-looper Handler, so those
 * listener callbacks run on the main thread. Unknown codes go to Binder.onTransact.
 */
package unnamed;

import android.net.Uri;
import android.os.Binder;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.Parcel;
import android.os.RemoteException;

public final class AppCallbackStub extends Binder implements ICallback {

    /**
     * May be null; every case checks it, skips the callback and still returns true.
     */
    public final AdCallbackListener listener;
    /**
     * Bound to the main looper at construction, so posted runnables run on the main thread
     * whichever binder thread received the call.
     */
    public final Handler handler;

    /**
     * attachInterface registers this object under the descriptor, so queryLocalInterface in the
     * same process returns it without a proxy.
     */
    public AppCallbackStub(AdCallbackListener appEventListener) {
        this.listener = appEventListener;
        this.attachInterface(this, ICallback.DESCRIPTOR);
        this.handler = new Handler(Looper.getMainLooper());
    }

    @Override
    public final IBinder asBinder() {
        return this;
    }

    /**
     * Parcel reads are positional, so the read order inside each case must match the order the
     * caller wrote its arguments.
     */
    @Override
    public final boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
        String descriptor = ICallback.DESCRIPTOR;
        // enforceInterface throws SecurityException if the caller's token does not match the
        // descriptor; codes outside 1..16777215, such as the descriptor query, skip this check.
        if (code >= 1 && code <= 16777215) {
            data.enforceInterface(descriptor);
        }

        // interface descriptor query
        if (code == 1598968902) {
            reply.writeString(descriptor);
            return true;
        }

        Handler handler = this.handler;
        AdCallbackListener listener = this.listener;

        switch (code) {
            case 2: {
                int value = data.readInt();
                Bundle bundle = (Bundle) LayerProperties.readTyped(data, Bundle.CREATOR);
                if (listener != null) {
                    handler.post(new IntBundleRunnable(this, value, bundle, ((byte) 1)));
                }
                return true;
            }
            case 3: {
                String name = data.readString();
                Bundle bundle = (Bundle) LayerProperties.readTyped(data, Bundle.CREATOR);
                if (listener != null) {
                    handler.post(new StringBundleRunnable(this, name, bundle, ((byte)0)));
                }
                return true;
            }
            // Codes 4, 5 and 7 write a no-exception header into the reply; the other posted codes
            // leave the reply empty.
            case 4: {
                Bundle bundle = (Bundle) LayerProperties.readTyped(data, Bundle.CREATOR);
                if (listener != null) {
                    handler.post(new TaskRunnable(this, bundle, (byte) 4, false));
                }
                reply.writeNoException();
                return true;
            }
            case 5: {
                String name = data.readString();
                Bundle bundle = (Bundle) LayerProperties.readTyped(data, Bundle.CREATOR);
                if (listener != null) {
                    handler.post(new StringBundleRunnable(this, name, bundle, ((byte)1)));
                }
                reply.writeNoException();
                return true;
            }
            case 6: {
                int value = data.readInt();
                Uri uri = (Uri) LayerProperties.readTyped(data, Uri.CREATOR);
                // The flag travels as an int, with any non-zero value read as true.
                boolean z = data.readInt() != 0;
                Bundle bundle = (Bundle) LayerProperties.readTyped(data, Bundle.CREATOR);
                if (listener != null) {
                    handler.post(new UriBundleRunnable(this, value, uri, z, bundle));
                }
                return true;
            }
            // The listener must run before replying because its Bundle result goes into reply; the
            // reply holds 1 followed by the bundle, or 0 when the result is null, including when
            // there is no listener.
            case 7: {
                Bundle bundle = null;
                String name = data.readString();
                final Bundle args = (Bundle) LayerProperties.readTyped(data, Bundle.CREATOR);
                if (listener != null) {
                    bundle = listener.handleRequest(name, args);
                }

                reply.writeNoException();
                if (bundle != null) {
                    reply.writeInt(1);
                    bundle.writeToParcel(reply, 1);
                } else {
                    reply.writeInt(0);
                }

                return true;
            }
            case 8: {
                int first = data.readInt();
                int second = data.readInt();
                Bundle bundle = (Bundle) LayerProperties.readTyped(data, Bundle.CREATOR);
                if (listener != null) {
                    handler.post(new IntIntBundleRunnable(this, first, second, bundle));
                }
                return true;
            }
            case 9: {
                Bundle bundle = (Bundle) LayerProperties.readTyped(data, Bundle.CREATOR);
                if (listener != null) {
                    handler.post(new BundleRunnable(this, bundle, (byte) 1));
                }
                return true;
            }
            // Five ints are read in order and passed to BundleRunnable in that same order before
            // the bundle.
            case 10: {
                int first = data.readInt();
                int second = data.readInt();
                int third = data.readInt();
                int fourth = data.readInt();
                int fifth = data.readInt();
                Bundle bundle = (Bundle) LayerProperties.readTyped(data, Bundle.CREATOR);
                if (listener != null) {
                    handler.post(new BundleRunnable(this, first, second, third, fourth, fifth, bundle));
                }
                return true;
            }
            case 11: {
                Bundle bundle = (Bundle) LayerProperties.readTyped(data, Bundle.CREATOR);
                if (listener != null) {
                    handler.post(new BundleRunnable(this, bundle, (byte) 3));
                }
                return true;
            }
            case 12: {
                Bundle bundle = (Bundle) LayerProperties.readTyped(data, Bundle.CREATOR);
                if (listener != null) {
                    handler.post(new BundleRunnable(this, bundle, (byte) 0));
                }
                return true;
            }
            default:
                return super.onTransact(code, data, reply, flags);
        }
    }

}
