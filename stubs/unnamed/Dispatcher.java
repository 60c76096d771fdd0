// Stand-in for an unidentified library internal (mostly Google Mobile Ads) named by the library branches of TaggedHolder: plain, only the members they use.
package unnamed;

public class Dispatcher {
    public Target c;

    public interface Target {
        void U(Job2 job);
    }
}
