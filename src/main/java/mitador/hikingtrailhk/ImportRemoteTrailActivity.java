/*
 * A short-lived activity for VIEW intents with the hikingtrailhk scheme. It stores the intent as
 * pending on the navigation controller, starts the splash screen when that controller is not
 * initialized, then finishes. Unlike the watch-link activity, it neither checks the path nor
 * processes the intent itself.
 */
package mitador.hikingtrailhk;

import android.content.Intent;
import android.os.Bundle;

import unnamed.AppContext;
import androidx.appcompat.app.AppCompatActivity;
import unnamed.GeoUtils;

public class ImportRemoteTrailActivity extends AppCompatActivity
{
    @Override public final void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        AppContext app = MyApplication.appContext;
        Intent intent = getIntent();
        if (intent != null && "android.intent.action.VIEW".equals(intent.getAction())
                && "hikingtrailhk".equals(intent.getScheme()))
        {
            try
            {
                app.navigationController.pendingIntent = getIntent();
                if (!app.navigationController.initialized)
                    startActivity(new Intent(this, SplashScreenActivity.class));
            } catch (Throwable t)
            {
                GeoUtils.showAlertDialog(this, R.string.error, R.string.import_error, true);
                // On failure the activity is left open for the alert rather than finished.
                return;
            }
        }
        finish();
    }
}
