/*
 * Runs one ApiMethod against a client and turns remote and runtime failures into a failed Status
 * on that same method. runApi invokes the method. Remote errors become status 8. Runtime errors go
 * through onException and become status 10 carrying the exception text. onFailure passes a given
 * status straight through. onComplete records the method as pending in a FeatureCollector and
 * attaches a listener to it.
 */
package unnamed;

import android.os.DeadObjectException;
import android.os.RemoteException;
import android.util.Log;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.api.internal.BasePendingResult;

import java.util.Map;

public final class ApiCallRunner extends BaseApiCallback {
   public final ApiMethod callback;

   public ApiCallRunner(ApiMethod callback) {
      super(0);
      this.callback = callback;
   }

   @Override
   public final void onFailure(Status status) {
      try {
         this.callback.setFailedResult(status);
      } catch (IllegalStateException e) {
         Log.w("ApiCallRunner", "Exception reporting failure", e);
      }

   }

   @Override
   public final void onException(RuntimeException exception) {
      // The message has the form SimpleName: message, so an IllegalArgumentException with message
      // "bad" gives "IllegalArgumentException: bad" with code 10.
      Status status = new Status(10, Strings.concat(exception.getClass().getSimpleName(), ": ", exception.getLocalizedMessage()), null, null);

      try {
         this.callback.setFailedResult(status);
      } catch (IllegalStateException e) {
         Log.w("ApiCallRunner", "Exception reporting failure", e);
      }

   }

   @Override
   public final void runApi(Expression call) throws DeadObjectException {
      try {
         ApiMethod method = this.callback;
         ApiClient client = call.client;
         try {
            if (false) {
               throw (DeadObjectException) null;
            }
            method.run(client);
         } catch (DeadObjectException e) {
            method.setFailedResult(new Status(8, e.getLocalizedMessage(), null, null));
            throw e;
         } catch (RemoteException e) {
            method.setFailedResult(new Status(8, e.getLocalizedMessage(), null, null));
         }
      } catch (RuntimeException e) {
         this.onException(e);
      }
   }

   @Override
   public final void onComplete(FeatureCollector collector, boolean done) {
      ((Map)collector.pending).put(this.callback, done);
      BasePendingResult result = this.callback;
      PendingResultListener listener = new PendingResultListener(collector, result);
      result.a(listener);
   }
}
