// Stand-in for a Google Mobile Ads request internal (not served) that TypedFactory2.buildAdRequest reads or builds: plain.
package unnamed;

import java.util.ArrayList;
import java.util.List;

public final class SdkConfigHolder {
    private static final SdkConfigHolder INSTANCE = new SdkConfigHolder();
    public final SdkConfig config = new SdkConfig();

    public static SdkConfigHolder get() {
        return INSTANCE;
    }

    public static final class SdkConfig {
        public final List<String> devices = new ArrayList<>();
    }
}
