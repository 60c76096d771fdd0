// Stand-in for dagger's DoubleCheck provider wrapper in the ads' component graph (not served): plain.
package unnamed;

public class Provider2 {
    public static Provider2 a(Object factory) {
        return new Provider2();
    }
    public java.lang.Object get() {
        return null;
    }
    public static unnamed.Provider2 of(java.lang.Object a0) {
        return null;
    }
    public static unnamed.Provider2 of(unnamed.ProviderWrapper a0) {
        return null;
    }
    public static unnamed.Provider2 of(unnamed.Combiner a0) {
        return null;
    }
    public java.lang.Object build() {
        return null;
    }
}
