/*
 * A broadcast receiver for the keep-alive alarm whose intent targets this class. It refreshes the
 * recording controller, follow-trail tracker and location controller, and syncs the location
 * service when the holder's secondary set is empty. When the scheduler's count is zero or below,
 * it cancels the alarm and its PendingIntent.
 */
package mitador.hikingtrailhk;

import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import java.util.HashSet;

import unnamed.AppContext;
import unnamed.ElevationCalculator;
import unnamed.MultiTypeHolder;

public class KeepAliveReceiver extends BroadcastReceiver
{
    @Override
    public final void onReceive(Context context, Intent intent)
    {
        AppContext appContext = MyApplication.appContext;
        appContext.recordingController.refreshState(false, false, false, true, false);
        appContext.followTrailTracker.update(false, false, false, false, true, false);
        appContext.locationController.refreshState();
        MultiTypeHolder multiTypeHolder = appContext.multiTypeHolder;
        if (((HashSet)multiTypeHolder.secondary).isEmpty())
            multiTypeHolder.syncLocationService();
        ElevationCalculator scheduler = appContext.keepAliveScheduler;
        if (scheduler.count <= 0)
        {
            // Nothing holds the keep-alive any more: cancel the pending alarm
            AppContext schedulerContext = (AppContext)scheduler.primary;
            MyApplication application = schedulerContext.application;
            Intent alarmIntent = (Intent)scheduler.secondary;
            // The alarm intent is created once and cached on the scheduler, so later lookups reuse
            // the same intent.
            if (alarmIntent == null)
            {
                alarmIntent = new Intent(schedulerContext.application, KeepAliveReceiver.class);
                scheduler.secondary = alarmIntent;
            }
            // FLAG_NO_CREATE returns the matching existing PendingIntent (request code 0,
            // equivalent intent) or null, so nothing new is created just to cancel it.
            PendingIntent pendingIntent = PendingIntent.getBroadcast(application, 0, alarmIntent,
                    PendingIntent.FLAG_NO_CREATE | PendingIntent.FLAG_IMMUTABLE);
            // Null means no matching PendingIntent exists; otherwise both the alarm and the
            // PendingIntent are cancelled.
            if (pendingIntent != null)
            {
                schedulerContext.alarmManager.cancel(pendingIntent);
                pendingIntent.cancel();
            }
        }
    }
}
