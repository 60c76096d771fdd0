/*
 * Holds a WorkManager Scheduler, a MapHelper and a map of pending work, with a log tag built by
 * Logger.tagWithPrefix; it has no behaviour of its own.
 */
package unnamed;

import androidx.work.Logger;
import androidx.work.impl.Scheduler;

import java.util.HashMap;

public final class DelayedWorkTracker {
   public static final String TAG = Logger.tagWithPrefix("DelayedWorkTracker");
   public final Scheduler scheduler;
   public final MapHelper controller;
   public final HashMap pendingWork = new HashMap();

   public DelayedWorkTracker(Scheduler scheduler, MapHelper controller) {
      this.scheduler = scheduler;
      this.controller = controller;
   }
}
