/*
 * Checks that an activity and a lifecycle-callbacks object are both non-null, then registers the
 * callbacks on that activity rather than on the whole application.
 */
package unnamed;

import android.app.Activity;
import android.app.Application;

import java.util.Objects;

public abstract class ActivityCallbacks {
    public static final void registerCallbacks(Activity activity, Application.ActivityLifecycleCallbacks activityLifecycleCallbacks) {
        Objects.requireNonNull(activity);
        Objects.requireNonNull(activityLifecycleCallbacks);
        activity.registerActivityLifecycleCallbacks(activityLifecycleCallbacks);
    }
}
