/*
 * Turns visibility events into begin and end exposure reports for one ad unit. onVisibilityChanged
 * feeds the visible flag to setExposed, which records only changes of state under a lock and
 * reports each change through the shared reporter on Clock.INSTANCE.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;

public final class AdExposureTracker implements VisibilityListener {
    public final Object lock;
    public final String adUnitId;
    public final Context context;
    public boolean exposed;

    public AdExposureTracker(Context context, String adUnitId) {
        this.context = (context.getApplicationContext() != null) ? context.getApplicationContext() : context;
        this.adUnitId = adUnitId;
        this.exposed = false;
        this.lock = new Object();
    }

    public final void setExposed(boolean newExposureState) {
        Clock clock = Clock.INSTANCE;
        // If reporting is disabled, the state is left untouched, so exposed keeps its old value.
        if (!clock.exposureReporter.isEnabled(this.context)) {
            return;
        }
        synchronized (this.lock) {
            if (this.exposed == newExposureState) {
                return;
            }
            this.exposed = newExposureState;
            // The new state is kept even with an empty adUnitId; only the report is skipped.
            if (TextUtils.isEmpty(this.adUnitId))
                return;
            ExposureReporter reporter = clock.exposureReporter;
            if (this.exposed) {
                if (reporter.isEnabled(this.context))
                    reporter.report(this.context, this.adUnitId, "beginAdUnitExposure");
            } else if (reporter.isEnabled(this.context))
                reporter.report(this.context, this.adUnitId, "endAdUnitExposure");

        }
    }

    @Override
    public final void onVisibilityChanged(VisibilityEvent event) {
        this.setExposed(event.visible);
    }
}
