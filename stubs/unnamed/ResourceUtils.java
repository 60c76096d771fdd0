// Stand-in for an unidentified library internal (mostly Google Mobile Ads) named by the library branches of SharedIdentityHolder: plain, only the members they use.
package unnamed;

public class ResourceUtils {
    public static android.content.res.ColorStateList loadColorStateList(android.content.Context a0, int a1) { return null; }
    public static Object resolveColor(android.view.ContextThemeWrapper a0, int a1, int a2) { return null; }
}
