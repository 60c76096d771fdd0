// Stand-in for an unidentified library internal (mostly Google Mobile Ads) named by the library branches of SharedIdentityHolder: plain, only the members they use.
package unnamed;

public class SubtitleCue {
    public Object bitmap;
    public Object bitmapHeight;
    public float line;
    public Object lineAnchor;
    public Object multiRowAlignment;
    public Object position;
    public Object positionAnchor;
    public Object shearDegrees;
    public Object size;
    public Object text;
    public Object textAlignment;
    public Object textSize;
    public Object textSizeType;
    public Object verticalType;
    public Object windowColor;
    public SubtitleCue(Object a0, Object a1, Object a2, Object a3, int a4, int a5, Object a6, Object a7, Object a8, Object a9, Object a10, Object a11, Object a12, Object a13, Object a14, Object a15) {}
}
