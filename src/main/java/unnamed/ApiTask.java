package unnamed;

import android.os.AsyncTask;

import java.io.IOException;

import mitador.hikingtrailhk.MyApplication;

/**
 * A background task that talks to the trail server.
 */
public abstract class ApiTask extends AsyncTask<Object, Object, Object> {
    public final AppContext appContext = MyApplication.appContext;

    /**
     * GETs the path (the first of paths). A failed connection gives null, which getErrorMessage
     * reports as a connection error.
     */
    public final ApiResponse request(String... paths) {
        try {
            return ApiHelper.get("GET", paths[0]);
        } catch (IOException e) {
            Logger2.e("Exception caught", e);
            return null;
        }
    }
}
