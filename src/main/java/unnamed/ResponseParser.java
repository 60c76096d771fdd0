/*
 * Declares one parse step that turns a response object into a ParsedResult and may fail with I/O,
 * JSON, response, request or server exceptions.
 */
package unnamed;

import java.io.IOException;

import org.json.JSONException;

public interface ResponseParser {
    ParsedResult parse(Object response) throws IOException, JSONException, ResponseException, RequestException, ServerException;
}
