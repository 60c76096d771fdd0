/*
 * Runs a reflected static method and copies its result into the DeviceSignals builder held by
 * metrics. taskKind, set by whichever constructor is used, picks the call. Kind 1 passes a Context
 * and expects a two-element list; kind 0 passes a view, an activity and a flag and expects an
 * array. contextRef and cachedResult hold different objects in each kind.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import java.lang.reflect.InvocationTargetException;
import java.util.List;

public final class ReflectiveCallTask extends ReflectiveCallable {

    /*
     * 0: call with a view and an activity
     * 1: call with a context
     */
    public final byte taskKind;
    public final Object contextRef; // accept View or Context
    public Object cachedResult;

    public ReflectiveCallTask(ReflectiveTarget target, EventMetrics pm, int runAt, Context context) {
        super(target, "", "", pm, runAt, 0b11111);

        this.taskKind = 1;
        this.cachedResult = null;
        // cachedResult starts null and later holds the list the call returned.
        this.contextRef = context;
    }

    public ReflectiveCallTask(ReflectiveTarget resource, EventMetrics pm, int runAt, View root, Activity activity) {
        super(resource, "", "", pm, runAt, 0b111110);

        this.taskKind = 0;
        this.contextRef = root;
        // In this kind cachedResult holds the activity passed into the call.
        this.cachedResult = activity;
    }

    @Override
    public final void invokeTarget() throws IllegalAccessException, InvocationTargetException {
        switch (taskKind) {
            case 0:
                invokeInnerTask();
                break;
            default:
                // Both list values are set to -1 first, so they stay -1 when the call returns null
                // or a list whose size is not two.
                metrics.copyOnWrite();
                ((DeviceSignals) metrics.builder).setFirstListValue(-1L);
                metrics.copyOnWrite();
                ((DeviceSignals) metrics.builder).setSecondListValue(-1L);
                Context context = (Context) contextRef;
                if (context == null) context = SdkContextHolder.context;
                List<Long> result = (List<Long>) cachedResult;
                // The list is fetched once and reused on later runs. A null result is not kept, so
                // the call is made again next time.
                if (result == null) {
                    result = (List<Long>) method.invoke(null, context);
                    cachedResult = result;
                }
                if (result != null && result.size() == 2) {
                    synchronized (metrics) {
                        metrics.copyOnWrite();
                        ((DeviceSignals) metrics.builder).setFirstListValue(result.get(0));
                        metrics.copyOnWrite();
                        ((DeviceSignals) metrics.builder).setSecondListValue(result.get(1));
                    }
                }
                break;
        }
    }

    private void invokeInnerTask() throws IllegalAccessException, InvocationTargetException {
        View view = (View) contextRef;
        // Without a view nothing is recorded.
        if (view == null) return;

        final boolean isEnhancedMetricsEnabled = (Boolean) ConfigHolder.instance.flagStore.get(FlagKeys.ENABLE_BANNER_SCALING);
        // The local array shadows the metrics field, hence this.metrics below. Elements 0 and 1
        // must be Longs, and element 2 is read only when the flag is on.
        Object[] metrics = (Object[]) method.invoke(
                null, view, (Activity) cachedResult, isEnhancedMetricsEnabled);
        synchronized (this.metrics) {
            this.metrics.copyOnWrite();
            ((DeviceSignals) this.metrics.builder).setFirstValue((long) metrics[0]);
            this.metrics.copyOnWrite();
            ((DeviceSignals) this.metrics.builder).setSecondValue((long) metrics[1]);
            if (isEnhancedMetricsEnabled) {
                this.metrics.copyOnWrite();
                ((DeviceSignals) this.metrics.builder).setName((String) metrics[2]);
            }
        }
    }

}
