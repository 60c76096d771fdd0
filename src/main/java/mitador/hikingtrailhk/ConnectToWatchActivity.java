/*
 * A short-lived activity that accepts VIEW intents for hikingtrailhk watch links and hands a
 * matching intent to the location controller. If the controller is initialized, the intent is
 * processed now, but only while the app is resumed. Otherwise the splash screen is started and the
 * intent stays stored as pending.
 */
package mitador.hikingtrailhk;

import android.content.Intent;
import android.os.Bundle;

import unnamed.AppContext;
import androidx.appcompat.app.AppCompatActivity;

public class ConnectToWatchActivity extends AppCompatActivity
{
    @Override public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppContext ctx = MyApplication.appContext;
        Intent intent = getIntent();
        // Only watch links of the form hikingtrailhk:.../watch/v... or .../watch/companion/v... are handled
        if (intent != null && "android.intent.action.VIEW".equals(intent.getAction())
                && "hikingtrailhk".equals(intent.getScheme()) && intent.getData() != null
                && intent.getData().getPath() != null
                && (intent.getData().getPath().startsWith("/watch/v")
                || intent.getData().getPath().startsWith("/watch/companion/v")))
        {
            // Stored in every matching case; when it is not processed here it remains pending on
            // the controller.
            ctx.locationController.pendingIntent = getIntent();
            if (ctx.locationController.initialized)
            {
                if (ctx.lifecycleTracker.resumed)
                    ctx.locationController.processPendingIntent();
            } else
                startActivity(new Intent(this, SplashScreenActivity.class));
        }
        // Called on every path, matching or not, so this activity never stays on screen.
        finish();
    }
}
