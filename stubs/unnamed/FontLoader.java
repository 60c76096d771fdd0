// Stand-in for an unidentified library internal (mostly Google Mobile Ads) named by the library branches of SharedIdentityHolder: plain, only the members they use.
package unnamed;

public class FontLoader {
    public static android.graphics.Typeface loadFont(android.content.Context a0, int a1, android.util.TypedValue a2, int a3, FontCallback a4, boolean a5, boolean a6) { return null; }
}
