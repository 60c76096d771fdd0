/*
 * A short-lived activity that passes VIEW intents to the import controller and then finishes,
 * starting the splash screen first if that controller is not initialized. If the import call or
 * the splash start throws, it shows an alert and stays open.
 */
package mitador.hikingtrailhk;

import android.content.Intent;
import android.os.Bundle;

import unnamed.AppContext;
import androidx.appcompat.app.AppCompatActivity;
import unnamed.GeoUtils;

public class ImportActivity extends AppCompatActivity
{
    @Override public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppContext ctx = MyApplication.appContext;
        Intent intent = getIntent();
        if (intent != null && "android.intent.action.VIEW".equals(intent.getAction()))
        {
            try
            {
                ctx.importController.importFromIntent(getIntent());
                if (!ctx.importController.initialized)
                    startActivity(new Intent(this, SplashScreenActivity.class));
            } catch (Throwable t)
            {
                GeoUtils.showAlertDialog(this, R.string.error, R.string.batch_import_error,
                        true);
                // Returns before finish() so the activity hosting the dialog stays alive.
                return;
            }
        }
        finish();
    }
}
