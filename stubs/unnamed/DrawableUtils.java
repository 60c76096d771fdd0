// Stand-in for an unidentified library internal (mostly Google Mobile Ads) named by the library branches of ResponseHandler: plain, only the members they use.
package unnamed;

public class DrawableUtils {
    public static Object loadDrawable(android.content.MutableContextWrapper a0, int a1, Integer a2) { return null; }
    public static android.graphics.Bitmap toBitmap(Object a0) { return null; }
}
