/*
 * Watches a player for staying in one state code and reports a timeout error once that state has
 * persisted for ten minutes. On each check, a new qualifying state starts timing and schedules
 * dispatcher message 4 after the same delay. A state already being timed reports once the delay
 * has elapsed. Non-qualifying conditions cancel the message and stop timing.
 */
package unnamed;

import android.os.SystemClock;

public final class ConnectionMonitor {
   public int lastValue;
   public boolean monitoring;
   public long startTime;
   public final EventContext eventContext;

   public ConnectionMonitor(EventContext eventContext) {
      this.eventContext = eventContext;
   }

   public final void check() {
      EventContext context = this.eventContext;
      PlayerState player = (PlayerState)context.player;
      MessageDispatcher dispatcher = (MessageDispatcher)context.dispatcher;
      int state = player.getStateCode();
      if (player.isActive() && player.getPlaybackState() != 1 && player.getPlaybackState() != 4 && state != 0 && state != 1) {
         long now = SystemClock.elapsedRealtime();
         // A changed state restarts the clock: state 2 seen at t=0, then state 3 at t=5000, sets
         // startTime to 5000 and reschedules message 4. Monitoring is not cleared after a report,
         // so each later check in the same state reports again.
         if (this.monitoring && this.lastValue == state) {
            // Reports once the same state has lasted 10 minutes.
            if (now - this.startTime >= 600000L) {
               ErrorReporter reporter = (ErrorReporter)context.reporter;
               TimeoutError error = new TimeoutError(4, 600000);
               reporter.sink.report(PlaybackErrors.create(error, 1003));
            }
         } else {
            this.monitoring = true;
            this.startTime = now;
            this.lastValue = state;
            dispatcher.removeMessages(4);
            dispatcher.handler.sendEmptyMessageDelayed(4, 600000L);
         }
      } else {
         if (this.monitoring) {
            dispatcher.removeMessages(4);
         }

         this.monitoring = false;
      }

   }
}
