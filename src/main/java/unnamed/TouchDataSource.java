package unnamed;

import android.view.MotionEvent;

import org.json.JSONObject;

/**
 * Source of touch data reported as JSON.
 */
public interface TouchDataSource {
    void reset();

    void onTouch(MotionEvent event);

    JSONObject getJsonData();

    JSONObject getJsonInfo();
}
