/*
 * Startup screen for the app. It wraps its context with the app's language setting and finishes
 * early when it is not the task root and no controller has pending work. While resumed, it shows
 * the shared progress info view. It adds a retained, view-less fragment tagged "task", whose
 * creation starts MapCopyTask. Because that fragment survives recreation and is found by its tag,
 * the copy is started only once, and the task reaches whichever activity currently hosts the
 * fragment.
 */
package mitador.hikingtrailhk;

import android.content.Context;
import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import unnamed.AppContext;
import unnamed.SplashScreenBinding;
import unnamed.ViewBinder;

public class SplashScreenActivity extends AppCompatActivity {
    public AppContext app;

    @Override
    public final void attachBaseContext(Context base) {
        // Must be assigned before super.attachBaseContext, because the language manager wraps the
        // base context here, and onCreate runs later and also uses app.
        app = MyApplication.appContext;
        super.attachBaseContext(app.languageManager.wrapContext(base));
    }

    public SplashScreenBinding binding;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // A splash screen that is not the task root only stays when startup work is pending
        if (!isTaskRoot()) {
            // Work pending on any one of these four controllers keeps a non-root splash screen
            // open.
            boolean partial = app.locationController.pendingIntent != null ||
                    app.importController.pendingRequest != null ||
                    app.navigationController.pendingIntent != null ||
                    app.photoController.pendingRequest != null;
            if (!partial) {
                finish();
                return;
            }
        }

        app.followTrailTracker.alertDialog = null;

        setContentView(R.layout.activity_splash_screen);
        // Binds to the views already inflated into the content frame by setContentView.
        binding = (SplashScreenBinding) ViewBinder.bindToAddedViews((ViewGroup) getWindow().getDecorView().findViewById(android.R.id.content), 0, R.layout.activity_splash_screen);

        FragmentManager fragmentManager = getSupportFragmentManager();
        // The tag lookup stops a recreated activity from adding a second fragment, which would
        // start a second MapCopyTask.
        if (fragmentManager.findFragmentByTag("task") == null) {
            FragmentTransaction ft = fragmentManager.beginTransaction();
            ft.add(new SplashTaskFragment(), "task");
            ft.commit();
        }
    }

    @Override
    public final void onPause() {
        super.onPause();
        // Detached on pause and reattached in onResume. This keeps the shared view out of the
        // container while the activity is not in the foreground.
        binding.container.removeView((LinearLayout) app.progressManager.second);
    }

    @Override
    public final void onResume() {
        super.onResume();
        app.progressManager.attachInfoView(binding.container);
    }

    public static class SplashTaskFragment extends Fragment {
        public AppContext app;

        public final AppCompatActivity getHostActivity() {
            return (AppCompatActivity) getActivity();
        }

        @Override
        public final void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            // Retaining the fragment keeps it, and the task that holds it, across configuration
            // changes. getHostActivity returns null while no activity is attached.
            this.setRetainInstance(true);

            app = MyApplication.appContext;

            // onCreate is not called again for a retained fragment on recreation, so the copy
            // starts once per fragment.
            new MapCopyTask(this).execute();
        }
    }
}
