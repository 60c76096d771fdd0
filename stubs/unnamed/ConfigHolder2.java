// Stand-in for an unidentified library internal (mostly Google Mobile Ads) named by the library branches of ResponseHandler, SharedIdentityHolder: plain, only the members they use.
package unnamed;

public class ConfigHolder2 {
    public static Object instance;
}
