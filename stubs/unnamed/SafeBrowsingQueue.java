// Stand-in for the pending-report queue of the Google Mobile Ads SafeBrowsing reporter (not served; the present
// SafeBrowsingReporter.java stays out of the build, README), as ResponseHandler's report callbacks clear it.
package unnamed;

import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;

public class SafeBrowsingQueue {
    public static final Queue reportQueue = new ConcurrentLinkedQueue();
}
