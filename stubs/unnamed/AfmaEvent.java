// Stand-in for the Google Mobile Ads webview event (not served): it names the event and serialises its fields.
package unnamed;

import org.json.JSONException;
import org.json.JSONObject;

public class AfmaEvent {
    public final String type;
    public long time;
    public String reason;

    public AfmaEvent(String type) {
        this.type = type;
    }

    public String serialize() {
        try {
            return new JSONObject().put("type", type).put("time", time).put("reason", reason).toString();
        } catch (JSONException e) {
            return "{}";
        }
    }
}
