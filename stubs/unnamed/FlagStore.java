// Stand-in for the Google Mobile Ads flag store (not served): each flag reads as its default.
package unnamed;

public class FlagStore {
    public Object get(ConfigFlag flag) {
        return flag.get();
    }
    FlagStore store = this;

    Object a(ConfigFlag flag) {
        return flag.get();
    }

    public java.lang.Object getValue(java.lang.Object a0) {
        return null;
    }
}
