package unnamed;

/**
 * A response of the trail server: the HTTP status (0 when none came), the body of a success, or
 * the error the server sent.
 */
public final class ApiResponse {
    public int statusCode;
    public byte[] body;
    public ApiError error;
}
