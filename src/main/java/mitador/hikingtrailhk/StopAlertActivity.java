/*
 * Opened without showing any screen. If a route or waypoint alert is active on the follow-trail
 * tracker, it calls notifyTrailChanged. It starts the splash screen when no map activity instance
 * exists, then finishes.
 */
package mitador.hikingtrailhk;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import unnamed.AppContext;
import unnamed.TrailTracker;

public class StopAlertActivity extends AppCompatActivity {
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        AppContext app = MyApplication.appContext;

        TrailTracker tracker = app.followTrailTracker.trailTracker;
        // The single | evaluates both flags; the result is the same as ||.
        if ((tracker.routeAlertActive | tracker.waypointAlertActive)) {
            tracker.notifyTrailChanged();
        }
        if (HikingTrailMapActivity.instance == null) {
            startActivity(new Intent(this, SplashScreenActivity.class));
        }

        finish();
    }
}
