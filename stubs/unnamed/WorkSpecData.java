// Stand-in for an unidentified library internal (mostly Google Mobile Ads) named by the library branches of SharedIdentityHolder: plain, only the members they use.
package unnamed;

public class WorkSpecData {
    public long backoffDelayDuration;
    public int backoffPolicy;
    public WorkConstraints constraints;
    public boolean expedited;
    public Object flexDuration;
    public String id;
    public Object initialDelay;
    public WorkData input;
    public String inputMergerClassName;
    public Object intervalDuration;
    public Object minimumRetentionDuration;
    public int outOfQuotaPolicy;
    public WorkData output;
    public Object periodStartTime;
    public Object runAttemptCount;
    public long scheduleRequestedAt;
    public int state;
    public Object workerClassName;
    public WorkSpecData() {}
    public WorkSpecData(String a0, String a1) {}
}
