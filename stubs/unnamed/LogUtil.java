// Stand-in for an unidentified library internal (mostly Google Mobile Ads) named by the library branches of ResponseHandler, SharedIdentityHolder, TaggedHolder: plain, only the members they use.
package unnamed;

public class LogUtil {
    public static int level;
    public static int logLevel;
    public static void a(String a0) {}
    public static void debug(String a0) {}
    public static void info(String a0) {}
    public static void error(String a0) {}
    public static void exception(String a0, Throwable a1) {}
    public static void warn(String a0) {}
    public static void warn(String a0, Throwable a1) {}
    public static void warn(String a0, String a1) {}
    public static void error(String a0, Throwable a1) {}
    public static void g(String a0, android.os.RemoteException a1) {}
    public static void log(java.lang.String a0) {
    }
    public static void logWithException(java.lang.String a0, android.os.RemoteException a1) {
    }
}
