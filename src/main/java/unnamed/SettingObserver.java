package unnamed;

/**
 * Told after the settings are saved.
 */
public interface SettingObserver {
    void onSettingsChanged(AlertSettings settings);
}
