// Stand-in for okhttp's private HttpUrl.HEX_DIGITS table, as ApiHelper's percent-encoder reads it.
package unnamed;

public class HexDigits {
    public static final char[] DIGITS = "0123456789ABCDEF".toCharArray();
}
