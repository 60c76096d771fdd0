/*
 * Exception for an HTTP source reply with a given status code, which it keeps in a field; a code
 * of 404 gives the message "Response code: 404".
 */
package unnamed;

public final class ResponseCodeException extends HttpSourceException {
    public final int responseCode;

    public ResponseCodeException(int responseCode, DataRequestSpec dataSpec) {
        super("Response code: " + responseCode, dataSpec, 2004, 1);
        this.responseCode = responseCode;
    }
}
