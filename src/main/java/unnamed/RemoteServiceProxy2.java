/*
 * Client-side Binder proxy for RemoteServiceInterface. Each method obtains two pooled Parcels,
 * writes the interface token and then its arguments, and calls transact on remote with a fixed
 * transaction code. It then lets readException rethrow any exception the other side reported, and
 * reads an int result, where nonzero means true for the boolean methods. Both parcels are recycled
 * in finally, so they go back to the pool even when transact or readException throws. asBinder
 * exposes the same remote object.
 */
package unnamed;

import android.net.Uri;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

public final class RemoteServiceProxy2 implements RemoteServiceInterface {
    /**
     * Must be set before any call; a null value makes each method throw NullPointerException at
     * transact, after which finally still recycles both parcels.
     */
    public IBinder remote;

    @Override
    public final IBinder asBinder() {
        return this.remote;
    }

    @Override
    public final boolean sendRequestWithExtras(AppCallbackStub callback, Uri uri, Bundle extras) throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        boolean result;
        try {
            // The token comes first so the receiving side can check it against DESCRIPTOR; the
            // arguments after it must follow the exact order the receiver reads them in.
            data.writeInterfaceToken(RemoteServiceInterface.DESCRIPTOR);
            data.writeStrongInterface(callback);
            ParcelUtils.writeParcelable(data, uri);
            ParcelUtils.writeParcelable(data, extras);
            // Flags 0 makes this a two-way call that blocks until the reply parcel is filled.
            this.remote.transact(11, data, reply, 0);
            // Throws here if the remote side wrote an exception, so the result int is read only on
            // success.
            reply.readException();
            // For example, a reply int of 0 gives false, and 1 or any other value gives true.
            result = reply.readInt() != 0;
        } finally {
            reply.recycle();
            data.recycle();
        }

        return result;
    }

    @Override
    public final boolean warmUp() throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        boolean result;
        try {
            data.writeInterfaceToken(RemoteServiceInterface.DESCRIPTOR);
            // A single long argument, always 0 from this method.
            data.writeLong(0L);

            this.remote.transact(2, data, reply, 0);
            reply.readException();
            result = reply.readInt() != 0;
        } finally {
            reply.recycle();
            data.recycle();
        }

        return result;
    }

    @Override
    public final boolean newSession(AppCallbackStub callback) throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();

        boolean result;
        try {
            data.writeInterfaceToken(RemoteServiceInterface.DESCRIPTOR);
            data.writeStrongInterface(callback);
            this.remote.transact(3, data, reply, 0);
            reply.readException();
            result = reply.readInt() != 0;
        } finally {
            reply.recycle();
            data.recycle();
        }

        return result;
    }

    @Override
    public final int requestChannel(AppCallbackStub callback, String jsonRequest, Bundle extras) throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();

        int result;
        try {
            data.writeInterfaceToken(RemoteServiceInterface.DESCRIPTOR);
            data.writeStrongInterface(callback);
            data.writeString(jsonRequest);
            ParcelUtils.writeParcelable(data, extras);
            this.remote.transact(8, data, reply, 0);
            reply.readException();
            // Returned as the raw int, with no conversion to boolean.
            result = reply.readInt();
        } finally {
            reply.recycle();
            data.recycle();
        }

        return result;
    }

    @Override
    public final boolean validateOrigin(AppCallbackStub callback, Uri uri) throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        boolean result;
        try {
            data.writeInterfaceToken(RemoteServiceInterface.DESCRIPTOR);
            data.writeStrongInterface(callback);
            ParcelUtils.writeParcelable(data, uri);
            this.remote.transact(7, data, reply, 0);
            reply.readException();
            result = reply.readInt() != 0;
        } finally {
            reply.recycle();
            data.recycle();
        }

        return result;
    }
}
