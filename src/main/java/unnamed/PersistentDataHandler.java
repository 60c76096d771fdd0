/*
 * Applies key-value callbacks to a GestureController under its lock, with kind picking which entry
 * is read. Kind 0 stores a non-empty persistentData string and saves it through the current
 * settings. Any other kind stores extras with an optional expiry and then notifies the controller.
 */
package unnamed;

import android.text.TextUtils;

import java.util.Map;

public final class PersistentDataHandler implements MessageHandler {
    public final byte kind;

    public final GestureController store;

    public PersistentDataHandler(GestureController controller, byte b) {
        this.kind = b;
        this.store = controller;
    }

    @Override
    public final void handleCallback(Object source, Map map) {
        switch (this.kind) {
            case 0:
                // A missing, null or empty value leaves the stored data as it was.
                if (map != null && map.containsKey("persistentData") && !TextUtils.isEmpty(
                        (CharSequence) map.get("persistentData"))) {
                    GestureController controller = this.store;
                    String persistentData = (String) map.get("persistentData");
                    synchronized (controller) {
                        controller.persistentData = persistentData;
                        Clock.INSTANCE.settings.current().savePersistentData(controller.persistentData);
                        return;
                    }
                }
                return;
            default:
                if (map == null || !map.containsKey("extras")) {
                    return;
                }
                // When the expires entry is missing or does not parse, for example "abc", the
                // expiry stays at Long.MAX_VALUE.
                long expiry = Long.MAX_VALUE;
                if (map.containsKey("expires")) {
                    try {
                        expiry = Long.parseLong((String) map.get("expires"));
                    } catch (NumberFormatException e) {
                    }
                }
                GestureController controller = this.store;
                String extras = (String) map.get("extras");
                // Both fields change together under the controller lock before the change callback
                // runs.
                synchronized (controller) {
                    controller.extras = extras;
                    controller.extrasExpiry = expiry;
                    controller.onExtrasChanged();
                    return;
                }
        }
    }
}
