/*
 * Runnable that stores a device volume on the observer's listener, then sends it to every
 * registered ad session by invoking the setDeviceVolume script on that session's WebView, passing
 * the volume and the session id.
 */
package unnamed;

import android.webkit.WebView;

import java.util.Collections;
import java.util.Iterator;

public final class VolumeUpdateTask implements Runnable {
  public final VolumeTask owner;
  public final float volume;

  public VolumeUpdateTask(VolumeTask owner, float volume) {
    this.volume = volume;
    this.owner = owner;
  }

  @Override
  public final void run() {
    VolumeListener listener = ((VolumeObserver) owner.observer).listener;
    float volume = listener.deviceVolume = this.volume;
    AdSessionRegistry registry = listener.registry;
    // On first use, the registry is taken from the shared instance and cached on the listener.
    if (registry == null) {
      registry = AdSessionRegistry.instance;
      listener.registry = registry;
    }
    Iterator iterator = Collections.unmodifiableCollection(registry.sessions).iterator();
    while (iterator.hasNext()) {
      AdSessionBridge bridge = ((AdSession) iterator.next()).bridge;
      TypedFactory2 factory = TypedFactory2.instance;
      WebView view = bridge.getWebView();
      factory.invokeOmidScript(view, "setDeviceVolume", new Object[] {volume, bridge.adSessionId});
    }
  }
}
