// Stand-in for an unidentified library internal (mostly Google Mobile Ads) named by the library branches of ApiHelper, TaggedHolder: plain, only the members they use.
package unnamed;

public class Preconditions {
    public static void fail(String message) throws java.security.GeneralSecurityException {
        throw new java.security.GeneralSecurityException(message);
    }

    public static void invalidWireType() throws java.io.IOException {
        throw new java.io.IOException("Protocol message tag had invalid wire type.");
    }

    public static void invalidProtocol(String message) throws java.io.IOException {
        throw new java.io.IOException(message);
    }

    public static void k(String message, Throwable cause) {
        throw new com.google.gson.JsonIOException(message, cause);
    }
    public static void logFailure(java.lang.Exception a0) {
    }
}
