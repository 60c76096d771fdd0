// Stand-in for datatransport's SchedulerConfig.ConfigValue (not served), as TypedFactory2.kt's provider builds it: plain, the values are kept.
package unnamed;

import java.util.Set;

public class PriorityConfig {
    public final long delta;
    public final long maxAllowedDelay;
    public final Set<ActivityState> flags;

    public PriorityConfig(long delta, long maxAllowedDelay, Set<ActivityState> flags) {
        this.delta = delta;
        this.maxAllowedDelay = maxAllowedDelay;
        this.flags = flags;
    }
}
