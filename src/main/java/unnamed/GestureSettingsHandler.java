/*
 * Applies one setting from a string map to a GestureController, chosen by gestureSetting: 0 reads
 * "gesture" and sets SHAKE, FLICK or NONE, and any other value reads "test_mode_enabled".
 */
package unnamed;

import android.text.TextUtils;

import java.util.HashMap;

public final class GestureSettingsHandler implements SettingsHandler {
    /**
     * 0 selects the gesture branch; every other value selects the test-mode branch.
     */
    public final byte gestureSetting;
    public final GestureController gestureController;

    public GestureSettingsHandler(GestureController gestureController, byte b) {
        this.gestureSetting = b;
        this.gestureController = gestureController;
    }

    @Override // unnamed.SettingsHandler
    public final void apply(HashMap settings) {
        int hashCode;
        int i = this.gestureSetting;
        GestureController gestureController = this.gestureController;
        switch (i) {
            case 0:
                String str2 = (String) settings.get("gesture");
                // A missing or empty value leaves the current gesture unchanged instead of
                // resetting it.
                if (TextUtils.isEmpty(str2)) {
                    return;
                }
                // switch on the gesture name by its hash code
                hashCode = str2.hashCode();
                // A hash match is confirmed with equals, so only the exact strings count: "flick"
                // gives FLICK, while "Flick" or "swipe" fall through to NONE.
                if (hashCode != 97520651) {
                    if (hashCode == 109399814 && str2.equals("shake")) {
                        gestureController.setGesture(GestureType.SHAKE, true);
                        return;
                    }
                } else if (str2.equals("flick")) {
                    gestureController.setGesture(GestureType.FLICK, true);
                    return;
                }
                gestureController.setGesture(GestureType.NONE, true);
                return;
            default:
                String str3 = (String) settings.get("test_mode_enabled");
                if (TextUtils.isEmpty(str3)) {
                    return;
                }
                // Only the exact string "true" enables test mode; "TRUE" or "1" disable it, and a
                // missing value changes nothing.
                gestureController.setTestModeEnabled("true".equals(str3));
                return;
        }
    }
}
