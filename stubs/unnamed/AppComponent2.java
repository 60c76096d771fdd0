// Stand-in for an unidentified library internal (mostly Google Mobile Ads) named by the library branches of TaggedHolder: plain, only the members they use.
package unnamed;

public class AppComponent2 {
    public Object J;
    public Object K;
    public Object L0;
    public Object c;
    public Object h;
    public Object m;
    unnamed.AppComponent2 parent;
}
