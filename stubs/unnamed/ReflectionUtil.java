// Stand-in for an unidentified library internal (mostly Google Mobile Ads) named by the library branches of TaggedHolder: plain, only the members they use.
package unnamed;

public class ReflectionUtil {
    public static Object assertions;
    public static Object describeConstructor(java.lang.reflect.Constructor a0) { return null; }
}
