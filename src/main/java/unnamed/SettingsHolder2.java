/*
 * Implements SettingsSource by holding one mutable SettingsState field.
 */
package unnamed;

public final class SettingsHolder2 implements SettingsSource {
    public SettingsState settings;
}
