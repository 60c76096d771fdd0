package unnamed;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import mitador.hikingtrailhk.MyApplication;

/**
 * Starts following the trail whose id is in the argument "trailId": the trail is read off the main
 * thread and handed to the follow tracker.
 */
public final class TrailDetailFragment extends Fragment {
    public final AppContext app = MyApplication.appContext;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState == null) {
            new BackgroundTask(this, (byte) 2).execute(new Void[0]);
        }
    }
}
