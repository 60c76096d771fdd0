package unnamed;

import mitador.hikingtrailhk.HikingTrailMapActivity;

/**
 * Told after the settings are saved. Kind 3 lets the map activity finish its map set-up, kind 6
 * brings the compass in line with the GPS settings.
 */
public final class LifecycleObserver implements SettingObserver {
    public final Object owner;
    public final byte kind;

    public LifecycleObserver(Object owner, byte kind) {
        this.owner = owner;
        this.kind = kind;
    }

    @Override
    public final void onSettingsChanged(AlertSettings settings) {
        if (kind == 3) {
            ((HikingTrailMapActivity) owner).initializeMapState();
        } else {
            ((CompassController) owner).update(false);
        }
    }
}
