/*
 * A foreground service that holds an ongoing, low-importance notification whose text comes from
 * the starting intent's message extra; tapping it reopens the app through the splash screen. On
 * Android 8 and later, createChannel registers the LocationService channel, with a name and
 * description, before the first start. Each start command rebuilds the notification and reposts it
 * under the same id, so starting again with a new message updates the text.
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

import unnamed.AppContext;
import unnamed.NotificationBuilder;
import unnamed.NotificationChannelHelper;

public class LocationService extends Service
{
    public AppContext appContext;

    public static void createChannel() {
        // Channels exist only from Android 8 (API 26); older versions post without one.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            AppContext appContext = MyApplication.appContext;
            NotificationChannelHelper.prepare();
            NotificationChannel channel = new NotificationChannel("LocationService",
                    appContext.application.getString(R.string.notification_channel_name_location_service),
                    NotificationManager.IMPORTANCE_LOW);
            channel.setDescription(
                    appContext.context.getString(R.string.notification_channel_description_location_service));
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
        Intent launchIntent = new Intent(appContext.application, SplashScreenActivity.class)
                .setAction("android.intent.action.MAIN")
                .addCategory("android.intent.category.LAUNCHER");
        // Request code 120 keeps this tap action separate from ImportService's 121;
        // FLAG_CANCEL_CURRENT replaces an earlier one with the same code and intent.
        PendingIntent pendingIntent = PendingIntent.getActivity(appContext.application,
                120, launchIntent, PendingIntent.FLAG_CANCEL_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        NotificationBuilder builder = new NotificationBuilder(appContext.application, "LocationService");
        builder.notification.icon = R.drawable.notification_icon;
        builder.contentTitle = NotificationBuilder.limitLength(
                appContext.context.getString(R.string.app_name));
        // Requires a non-null intent; a missing message extra yields null from getStringExtra.
        builder.contentText = NotificationBuilder.limitLength(intent.getStringExtra("message"));
        builder.contentIntent = pendingIntent;
        builder.category = Notification.CATEGORY_SERVICE;
        builder.addFlag(Notification.FLAG_ONGOING_EVENT);
        startForeground(R.id.location_service_ongoing_notification, builder.build());
        // With START_NOT_STICKY the system does not recreate the service after killing it unless
        // it is explicitly started again.
        return START_NOT_STICKY;
    }

    @Override
    public final IBinder onBind(Intent intent)
    {
        // Started-only service; binding is not supported.
        return null;
    }
}
