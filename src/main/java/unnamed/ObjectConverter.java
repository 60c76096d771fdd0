/*
 * Converts one object into another and may fail with a JSON, initialization or response error.
 */
package unnamed;

import org.json.JSONException;

public interface ObjectConverter {
    Object convert(Object object) throws JSONException, InitializationException, ResponseException;
}
