/*
 * Answers Android version questions from Build.VERSION, including for preview builds, whose
 * codename has to be ranked by name rather than by API level.
 */
package unnamed;

import android.os.Build;

import java.util.Locale;

public abstract class AndroidVersions {
    public static final int SDK_INT;

    static {
        SDK_INT = 0;
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            android.os.ext.SdkExtensions.getExtensionVersion(Build.VERSION_CODES.R);
            android.os.ext.SdkExtensions.getExtensionVersion(Build.VERSION_CODES.S);
            android.os.ext.SdkExtensions.getExtensionVersion(Build.VERSION_CODES.TIRAMISU);
            android.os.ext.SdkExtensions.getExtensionVersion(1000000);
        }
    }

    /**
     * Release builds always give false, because only a preview build's codename is ranked here.
     */
    public static boolean isCodenameAtLeast(String codename) {
        String deviceCodename = Build.VERSION.CODENAME;
        if("REL".equals(deviceCodename)) {
            return false;
        }
        String prefix = "BAKLAVA";
        // BAKLAVA ranks 0 and any other codename ranks null: a ranked device beats an unranked
        // request, and an unranked device never reaches a ranked request.
        Integer deviceVersion = prefix.equals(deviceCodename.toUpperCase(Locale.ROOT)) ? 0 : null;
        Integer codenameVersion = prefix.equals(codename.toUpperCase(Locale.ROOT)) ? 0 : null;
        if(deviceVersion != null) {
            return codenameVersion == null || deviceVersion >= codenameVersion;
        } else if(codenameVersion != null) {
            return false;
        } else {
            // Two unranked codenames compare alphabetically, ignoring case; e.g. device TIRAMISU
            // against S compares positive, so the answer is true.
            return deviceCodename.toUpperCase(Locale.ROOT).compareTo(codename.toUpperCase(Locale.ROOT)) >= 0;
        }
    }

    /**
     * True from API level 31, or on an API 30 preview whose codename ranks at least S.
     */
    public static boolean isAtLeastS() {
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            return true;
        }
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.R && isCodenameAtLeast("S");
    }
}
