// Stand-in for an unidentified library internal (mostly Google Mobile Ads) named by the library branches of ItemSelectionManager and TypedFactory2.kt: plain, only the members they use.
package unnamed;

import android.os.Bundle;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class AdRequestInfo {
    public long startTime;
    public String adString;
    public Bundle extras = new Bundle();
    public Set<String> neighbors = new HashSet<>();
    public Set<String> testDevices = new HashSet<>();
    public String contentUrl;
    public boolean forceTest;
    public int maxAdContent = -1;
    public List<String> contentList = new ArrayList<>();
    public Bundle pluginInfo;
    public Set<String> keywords = new HashSet<>();
    public Object location;
    public long requestTime;
}
