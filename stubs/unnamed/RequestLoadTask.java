// Stand-in for the Google Mobile Ads request loader that ResponseHandler.load starts in the foreground (not served): plain, it loads nothing.
package unnamed;

import android.content.Context;

public class RequestLoadTask {
    public RequestLoadTask(Context context, Object request, byte kind) {}

    public void load(CallbackHolder callback) {}
}
