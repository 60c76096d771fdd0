// Stand-in for datatransport's SchedulerConfig.Flag (not served), as TypedFactory2.kt's provider builds it: plain, the values are kept.
package unnamed;

public enum ActivityState {
    NETWORK_UNMETERED, DEVICE_IDLE, DEVICE_CHARGING
}
