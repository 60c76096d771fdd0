/*
 * Copies the topics ad personalization choice from a consent map into stored settings, but only
 * when the TOPICS_AD_PERSONALIZATION flag is on and the map is not empty. A missing or empty value
 * leaves the setting unchanged. Any text other than "true", ignoring case, stores false.
 */
package unnamed;

import android.text.TextUtils;

import java.util.HashMap;

public final class TopicsConsentListener implements SettingsHandler {
    @Override
    public final void applyConsent(HashMap consentMap) {
        if (!((Boolean) ConfigHolder2.instance.flags.getValue(FlagKeys.TOPICS_AD_PERSONALIZATION)).booleanValue()
                || consentMap.isEmpty()) {
            return;
        }
        String adPersonalization = (String) consentMap.get("is_topics_ad_personalization_allowed");
        if (TextUtils.isEmpty(adPersonalization)) {
            return;
        }
        boolean allowed = Boolean.parseBoolean(adPersonalization);
        Clock.instance.downtimeProtector.getSettings().setTopicsAdPersonalizationAllowed(allowed);
    }
}
