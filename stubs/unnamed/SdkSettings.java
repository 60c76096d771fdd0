// Stand-in for a Google Mobile Ads request internal (not served) that TypedFactory2.buildAdRequest reads or builds: plain.
package unnamed;

import java.util.ArrayList;
import java.util.List;

public final class SdkSettings {
    public static final SdkSettings INSTANCE = new SdkSettings();
    public final List<String> deviceIds = new ArrayList<>();
}
