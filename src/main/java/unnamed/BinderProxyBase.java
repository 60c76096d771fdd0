/*
 * Client-side proxy base that wraps an IBinder and an interface descriptor and supplies helpers to
 * build request parcels and send transactions. A caller first obtains a parcel carrying the
 * descriptor as interface token, writes its arguments, then passes the parcel to a transact
 * helper; every helper recycles the request parcel. Helpers that return a reply leave that parcel
 * for the caller to read and recycle, while the void and one-way helpers recycle everything
 * themselves. Helpers that declare no checked exception rethrow binder failures unchecked through
 * sneakyThrow.
 */
package unnamed;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public abstract class BinderProxyBase implements IInterface {
   /**
    * Only read by obtainTokenParcel, where every branch builds the same parcel, so its value does
    * not change the result there.
    */
   public final byte kind;
   public final IBinder binder;
   /**
    * Written as the interface token at the head of each request parcel, so the receiving binder
    * can check that the call targets its interface.
    */
   public final String descriptor;

   public BinderProxyBase(IBinder binder, String descriptor, byte kind) {
      this.kind = kind;
      this.binder = binder;
      this.descriptor = descriptor;
   }

   /**
    * Flag 1 is FLAG_ONEWAY: the call returns without waiting and has no reply parcel. The request
    * is recycled in finally, so the caller must not touch it afterwards.
    */
   public final void transactOneway(Parcel data, int code) {
      try {
         try {
            this.binder.transact(code, data, null, 1);
         } finally {
            data.recycle();
         }
      } catch (Throwable thrown) {
         throw sneakyThrow(thrown);
      }
   }

   public final Parcel obtainTokenParcel() {
      byte kind = this.kind;
      String descriptor = this.descriptor;
      switch (kind) {
         case 1: {
            Parcel data = Parcel.obtain();
            data.writeInterfaceToken(descriptor);
            return data;
         }
         case 2: {
            Parcel data = Parcel.obtain();
            data.writeInterfaceToken(descriptor);
            return data;
         }
         case 3: {
            Parcel data = Parcel.obtain();
            data.writeInterfaceToken(descriptor);
            return data;
         }
         default: {
            Parcel data = Parcel.obtain();
            data.writeInterfaceToken(descriptor);
            return data;
         }
      }
   }

   public final Parcel obtainRequest() {
      Parcel data = Parcel.obtain();
      data.writeInterfaceToken(this.descriptor);
      return data;
   }

   public final void transactOnewayAlt(Parcel data, int code) {
      try {
         try {
            this.binder.transact(code, data, null, 1);
         } finally {
            data.recycle();
         }
      } catch (Throwable thrown) {
         throw sneakyThrow(thrown);
      }
   }

   public final Parcel createRequest() {
      Parcel data = Parcel.obtain();
      data.writeInterfaceToken(this.descriptor);
      return data;
   }

   /**
    * On success the reply has already passed readException and is returned for the caller to read
    * and recycle. A RuntimeException, including one rethrown by readException for a remote error,
    * recycles the reply before propagating.
    */
   public final Parcel transactForReply(Parcel data, int code) throws RemoteException {
      Parcel reply = Parcel.obtain();
      try {
         this.binder.transact(code, data, reply, 0);
         reply.readException();
      } catch (RuntimeException e) {
         reply.recycle();
         throw e;
      } finally {
         data.recycle();
      }
      return reply;
   }

   public final Parcel transactForReplyAlt(Parcel data, int code) throws RemoteException {
      Parcel reply = Parcel.obtain();
      try {
         this.binder.transact(code, data, reply, 0);
         reply.readException();
      } catch (RuntimeException e) {
         reply.recycle();
         throw e;
      } finally {
         data.recycle();
      }
      return reply;
   }

   /**
    * Flag 0 waits for the call. readException turns a remote failure into a local exception, and
    * both parcels are recycled whether or not it throws, so nothing is returned.
    */
   public final void transactVoid(Parcel data, int code) {
      try {
         Parcel reply = Parcel.obtain();
         try {
            this.binder.transact(code, data, reply, 0);
            reply.readException();
         } finally {
            data.recycle();
            reply.recycle();
         }
      } catch (Throwable thrown) {
         throw sneakyThrow(thrown);
      }
   }

   public final void transactVoidSecond(Parcel data, int code) {
      try {
         Parcel reply = Parcel.obtain();
         try {
            this.binder.transact(code, data, reply, 0);
            reply.readException();
         } finally {
            data.recycle();
            reply.recycle();
         }
      } catch (Throwable thrown) {
         throw sneakyThrow(thrown);
      }
   }

   /**
    * Same contract as transactForReply, but it declares no checked exception; a RemoteException
    * from transact is rethrown unchecked via sneakyThrow.
    */
   public final Parcel transactReply(Parcel data, int code) {
      try {
         Parcel reply = Parcel.obtain();
         try {
            this.binder.transact(code, data, reply, 0);
            reply.readException();
         } catch (RuntimeException e) {
            reply.recycle();
            throw e;
         } finally {
            data.recycle();
         }
         return reply;
      } catch (Throwable thrown) {
         throw sneakyThrow(thrown);
      }
   }

   @Override
   public final IBinder asBinder() {
      return this.binder;
   }

   public final void transactVoidThird(Parcel data, int code) {
      try {
         Parcel reply = Parcel.obtain();
         try {
            this.binder.transact(code, data, reply, 0);
            reply.readException();
         } finally {
            data.recycle();
            reply.recycle();
         }
      } catch (Throwable thrown) {
         throw sneakyThrow(thrown);
      }
   }

   // Rethrows checked exceptions such as RemoteException without declaring them.
   private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
      // T is inferred as RuntimeException at the call sites and erased at runtime, so the original
      // throwable is rethrown unchanged. The method never returns; callers write throw
      // sneakyThrow(...) only to satisfy flow analysis.
      throw (T) thrown;
   }
}
