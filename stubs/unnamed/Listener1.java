// Stand-in for the unidentified interfaces that TypedFactory2.kt implements (the Conscrypt trust policy factory,
// ProfileInstaller's result logger in an older form, a provider, the app's event runner and a converter): their methods.
package unnamed;

public interface Listener1 {
    Policy createPolicy(Class<?> type);

    void logInstallResult(int code, java.io.Serializable data);

    void logCompressedProfile();

    Object get();

    void runTask(Object event);

    Object convert(RawValue value);
}
