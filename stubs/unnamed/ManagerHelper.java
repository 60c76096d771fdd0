// Stand-in for datatransport's clock (not served), as TypedFactory2.kt's provider builds it: plain, the values are kept.
package unnamed;

public class ManagerHelper {
    public ManagerHelper(int kind) {}
}
