/*
 * Groups a request key, its JSON payload, a string tag and a result callback into one value whose
 * final fields the constructor sets once.
 */
package unnamed;

import org.json.JSONObject;

public final class ParsedResult {

    public final RequestKey request;
    public final JSONObject payload;
    public final String tag;
    public final ResultCallback2 result;

    public ParsedResult(final RequestKey request, final JSONObject payload, final String tag, final ResultCallback2 result) {
        this.request = request;
        this.payload = payload;
        this.tag = tag;
        this.result = result;
    }

}
