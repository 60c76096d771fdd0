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
    public SubtitleCue(Object a0) {}
    public SubtitleCue(int a0) {}
}
