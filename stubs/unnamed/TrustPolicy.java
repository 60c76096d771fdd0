// Stand-in for an unidentified library internal named by the library branches of TypedFactory2.kt: plain, only the members they use.
package unnamed;

public class TrustPolicy implements Policy {
    public final boolean trusted;

    public TrustPolicy(boolean trusted) {
        this.trusted = trusted;
    }
}
