package mitador.hikingtrailhk;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import unnamed.AlertTracker;
import unnamed.AppContext;

public class StopAlertActivity extends AppCompatActivity {
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        AppContext app = MyApplication.appContext;

        AlertTracker tracker = app.navigation.alerts;
        // Uses non-short-circuit | so both flags are read. If either is active, notifyTrailChanged
        // is called.
        if ((tracker.routeAlertActive | tracker.waypointAlertActive)) {
            tracker.notifyTrailChanged();
        }
        // With no main activity, the splash screen is started before finishing.
        if (app.navigation.mainActivity == null) {
            startActivity(new Intent(this, SplashScreenActivity.class));
        }

        finish();
    }
}
