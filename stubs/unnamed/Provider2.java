// Stand-in for dagger's DoubleCheck provider wrapper in the ads' component graph (not served): plain.
package unnamed;

public class Provider2 {
    public static Provider2 a(Object factory) {
        return new Provider2();
    }
}
