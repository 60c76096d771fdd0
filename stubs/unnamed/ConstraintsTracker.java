// Stand-in for work's older WorkConstraintsTracker constructor (the served 2.8 one takes Trackers) that DispatchRunnable uses: plain, every constraint counts as met.
package unnamed;

import android.content.Context;

public class ConstraintsTracker {
    public ConstraintsTracker(Context context, Object taskExecutor, Object callback) {}

    public void replace(Iterable workSpecs) {}

    public boolean areAllConstraintsMet(String workSpecId) {
        return true;
    }
}
