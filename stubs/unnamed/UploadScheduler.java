// Stand-in for datatransport's upload scheduler (not served) that SharedIdentityHolder's provider builds: plain.
package unnamed;

import android.content.Context;

public class UploadScheduler {
    public UploadScheduler(Context context, EventDatabase store, Object clock, byte kind) {}
}
