package unnamed;

public final class ResponseCodeException extends HttpSourceException {
    public final int responseCode;

    public ResponseCodeException(int responseCode, DataRequestSpec dataSpec) {
        super(StringUtils2.appendIntToString(new StringBuilder(String.valueOf(responseCode).length() + 15), "Response code: ", responseCode), dataSpec, 2004, 1);
        this.responseCode = responseCode;
    }
}
