// Stand-in for the Google Mobile Ads signal program session that WorkerTask's signal kinds read (the present
// SignalProvider.java is another build's class and stays out of the build, README): plain, it collects no signals.
package unnamed;

import android.content.Context;
import android.view.View;

import java.util.HashMap;
import java.util.Map;

public class SignalSession {
    public final Storage storage = new Storage();

    public void populateSignals(HashMap signals) {}

    public static class Storage {
        public Map collect() {
            return new HashMap();
        }

        public Map collectForView(Context context, View view) {
            return new HashMap();
        }
    }
}
