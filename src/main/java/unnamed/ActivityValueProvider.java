/*
 * Produces one activity-bound value chosen by the kind byte given at construction. Kind 0 calls
 * reportFullyDrawn and returns hi1.a. Kinds 1 to 3 build a y30, a registered MutableResult or a
 * SavedStateViewModel. Any other kind returns a DeferredValue, whose initialization is scheduled
 * on API 33 and above.
 */
package unnamed;

import android.content.Intent;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;

public final class ActivityValueProvider implements z30 {
  public final ck activity;
  public final byte kind;

  public ActivityValueProvider(ck activity, byte kind) {
    this.kind = kind;
    this.activity = activity;
  }

  @Override
  public Object a() {
    switch (kind) {
      case 0:
        activity.reportFullyDrawn();
        return hi1.a;
      case 1:
        // Nests a kind-0 provider, so the y30 holds a way to call reportFullyDrawn on the same
        // activity.
        return new y30(activity.m, new ActivityValueProvider(activity, (byte) 0));
      case 2:
        var event = new MutableResult();
        // The new result is passed to activity.e().b().b before it is returned, so the caller gets
        // the object that was handed over there.
        activity.e().b().b(event);
        return event;
      case 3:
        Intent intent = activity.getIntent();
        return new SavedStateViewModel(
            activity.getApplication(),
            activity,
            intent != null ? intent.getExtras() : null
        );
      default:
        var result = new DeferredValue(
            new LazyValueSupplier(
                activity,
                (byte) 0
            )
        );

        // Below API 33 the DeferredValue is returned without either task being scheduled. On 33
        // and above the work always goes to the main looper: it is posted there from other threads
        // and handed to activity.h when already on the main thread.
        if (Build.VERSION.SDK_INT >= 33) {
          var looper = Looper.myLooper();

          if (!Objects2.equal(looper, Looper.getMainLooper())) {
            new Handler(Looper.getMainLooper()).post(
                new DeferredPoster(activity, result, (byte) 3));
          } else {
            activity.h.a(new InitializeTask(result, activity));
          }
        }

        return result;
    }
  }
}
