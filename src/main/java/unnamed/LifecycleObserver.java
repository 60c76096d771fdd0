package unnamed;

import mitador.hikingtrailhk.HikingTrailMapActivity;

/**
 * Told after the settings are saved. Kind 3 lets the map activity finish its map set-up, kind 6
 * brings the compass in line with the GPS settings, kind 8 reloads the trail repository's trails
 * when another trail goes into or out of the editor (the edited trail is not drawn by it).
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
        } else if (kind == 8) {
            TrailRepository repository = (TrailRepository) owner;
            if (!GeoUtils.objectsEqual(repository.editingTrailId, settings.editingTrailId)) {
                repository.editingTrailId = settings.editingTrailId;
                repository.refreshTrailsAsync();
            }
        } else {
            ((CompassController) owner).update(false);
        }
    }
}
