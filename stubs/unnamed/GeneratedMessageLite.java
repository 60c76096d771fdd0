// Stand-in for an unidentified library internal (mostly Google Mobile Ads) named by the library branches of ApiHelper: plain, only the members they use.
package unnamed;

public class GeneratedMessageLite extends GeneratedMessage {
    public Object unknownFields;
    public java.lang.Object v(int a0, unnamed.GeneratedMessageLite a1) {
        return null;
    }
    public static void registerDefaultInstance(java.lang.Class a0, java.lang.Object a1) {
    }
    public static void t(java.lang.Class a0, java.lang.Object a1) {
    }
    public static void y(unnamed.GeneratedMessageLite a0) {
    }
    public static unnamed.GeneratedMessageLite x(java.lang.Object a0, byte[] a1, int a2, unnamed.ExtensionRegistryLite a3) {
        return null;
    }
    public static java.lang.Object m(java.lang.Object a0, unnamed.CodedInput a1, unnamed.ExtensionRegistryLite a2) {
        return null;
    }
}
