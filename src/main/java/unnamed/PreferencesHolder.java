/*
 * Holds one SharedPreferences instance in a public final field set once at construction.
 */
package unnamed;

import android.content.SharedPreferences;

public final class PreferencesHolder {
    public final SharedPreferences preferences;

    public PreferencesHolder(PreferencesStore preferencesStore, SharedPreferences preferences) {
        this.preferences = preferences;
    }
}
