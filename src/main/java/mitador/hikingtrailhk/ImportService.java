/*
 * A foreground service that keeps an ongoing, low-importance notification about importing trails
 * while it runs; tapping it reopens the app through the splash screen. On Android 8 and later,
 * createChannel must register the ImportService channel before the notification is posted. Each
 * start command rebuilds the notification and reposts it under the same id. onTimeout leaves the
 * foreground state and then re-enters onStartCommand.
 */
package mitador.hikingtrailhk;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.os.Build;
import android.os.IBinder;

import java.util.concurrent.atomic.AtomicInteger;

import unnamed.AppContext;
import unnamed.Logger2;
import unnamed.NotificationBuilder;
import unnamed.NotificationChannelHelper;

public class ImportService extends Service
{
    public static final AtomicInteger notificationIdCounter = new AtomicInteger();
    public AppContext appContext;

    public static void createChannel() {
        // Notification channels exist only from API 26; on older versions the notification is
        // posted without one.
        if (Build.VERSION.SDK_INT >= 26) {
            AppContext appContext = MyApplication.appContext;
            NotificationChannelHelper.prepare();
            NotificationChannel channel = new NotificationChannel("ImportService",
                    appContext.application.getString(R.string.notification_channel_name_import_service),
                    NotificationManager.IMPORTANCE_LOW);
            // No launcher badge for this ongoing notification.
            channel.setShowBadge(false);
            appContext.notificationManager.createNotificationChannel(channel);
        }
    }

    @Override public final void onCreate()
    {
        super.onCreate();
        appContext = MyApplication.appContext;
    }

    @Override
    public final int onStartCommand(Intent intent, int flags, int startId)
    {
        Intent intent2 = new Intent(appContext.application, SplashScreenActivity.class)
                .setAction("android.intent.action.MAIN")
                .addCategory("android.intent.category.LAUNCHER");
        // Request code 121 keeps this PendingIntent separate from LocationService's 120;
        // FLAG_CANCEL_CURRENT replaces any earlier one with the same code and intent.
        PendingIntent pendingIntent = PendingIntent.getActivity(appContext.application,
                121, intent2, PendingIntent.FLAG_CANCEL_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        NotificationBuilder builder = new NotificationBuilder(appContext.application, "ImportService");
        builder.notification.icon = R.drawable.notification_icon;
        builder.contentTitle = NotificationBuilder.limitLength(
                appContext.context.getString(R.string.app_name));
        builder.contentText = NotificationBuilder.limitLength(
                appContext.context.getString(R.string.importing_trails_notification_message));
        builder.contentIntent = pendingIntent;
        builder.category = Notification.CATEGORY_SERVICE;
        // Flag value 2 is Notification.FLAG_ONGOING_EVENT, the constant LocationService passes by
        // name.
        builder.addFlag(2);
        startForeground(R.id.import_service_ongoing_notification, builder.build());
        // If the process is killed, the system does not recreate the service until it is
        // explicitly started again.
        return START_NOT_STICKY;
    }

    @Override
    public final IBinder onBind(Intent intent)
    {
        // Started-only service; binding is not supported.
        return null;
    }

    @Override
    public final void onTimeout(int startId)
    {
        // Drops foreground state first, so the restart below enters foreground again afresh.
        stopForeground(0);
        try
        {
            // A null intent is fine here because onStartCommand never reads it. Any exception,
            // such as one from startForeground, is logged rather than thrown to the system.
            onStartCommand(null, 0, startId);
        }
        catch (Throwable t)
        {
            Logger2.error("Exception caught", t);
        }
    }
}
