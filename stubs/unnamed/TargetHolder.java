// Stand-in for an unidentified library internal (mostly Google Mobile Ads) named by the library branches of TaggedHolder: plain, only the members they use.
package unnamed;

public class TargetHolder {
    public Service J;

    public interface Service {
        void d(TargetHolder target, CallbackAdapter callback, RegistryHolder registry);
    }
}
