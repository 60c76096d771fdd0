// Stand-in for the Google Mobile Ads runtime holder (not served), as the library branches reach its error reporter: plain.
package unnamed;

public class Clock {
    public static final Clock instance = new Clock();
    public final ErrorReporter errorReporter = (tag, error) -> { };

    public interface ErrorReporter {
        void report(String tag, Throwable error);
    }
    static Clock INSTANCE = instance;
    ClockSettings settings;
    ClockContextHolder contextHolder;
    unnamed.ClockExposureReporter exposureReporter;
    static java.lang.Object SYSTEM;
    unnamed.ClockTaskRegistry taskRegistry;
    ClockDowntimeProtector downtimeProtector;
    unnamed.ClockUtils utils;
}
