package unnamed;

import mitador.hikingtrailhk.ImportService;
import mitador.hikingtrailhk.LocationService;

/**
 * Creates, once per process, the notification channels of the location service, the import
 * service and the trail follower. Each channel's own method calls prepare() first, so whichever
 * comes first creates them all.
 */
public final class NotificationChannelHelper {
    private static boolean prepared;

    public static void prepare() {
        synchronized (NotificationChannelHelper.class) {
            if (prepared) {
                return;
            }
            prepared = true;
        }
        LocationService.createChannel();
        ImportService.createChannel();
        FollowTrailTracker.createNotificationChannel();
    }
}
