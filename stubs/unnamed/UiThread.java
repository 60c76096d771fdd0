// Stand-in for the Google Mobile Ads main-thread handler holder (not served).
package unnamed;

import android.os.Handler;
import android.os.Looper;

public class UiThread {
    public static final Handler handler = new Handler(Looper.getMainLooper());
}
