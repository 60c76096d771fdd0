package unnamed;

import java.util.HashMap;

public final class DelayedWorkTracker {
   public static final String TAG = WorkManagerLogger.createLogTag("DelayedWorkTracker");
   public final WorkScheduler scheduler;
   public final MapHelper controller;
   /**
    * Plain HashMap with no locking of its own.
    */
   public final HashMap pendingWork = new HashMap();

   public DelayedWorkTracker(WorkScheduler scheduler, MapHelper controller) {
      this.scheduler = scheduler;
      this.controller = controller;
   }
}
