// Stand-in for an unidentified library internal (mostly Google Mobile Ads) named by the library branches of ResponseHandler, SharedIdentityHolder: plain, only the members they use.
package unnamed;

public class FlagKeys {
    public static Object PRECONNECT_ERRORS;
    public static Object PRECONNECT_PING;
    public static Object forwardUpdates;
    public static Object loadInBackground;
    public static Object persistFlagsCallback;
    public static Object useScheduler;
    public static void initialize(android.content.Context a0) {}
}
