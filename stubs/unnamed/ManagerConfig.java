// Stand-in for datatransport's SchedulerConfig (not served), as TypedFactory2.kt's provider builds it: plain, the values are kept.
package unnamed;

import java.util.Map;

public class ManagerConfig {
    public final ManagerHelper clock;
    public final Map<EventPriority, PriorityConfig> values;

    public ManagerConfig(ManagerHelper clock, Map<EventPriority, PriorityConfig> values) {
        this.clock = clock;
        this.values = values;
    }
}
