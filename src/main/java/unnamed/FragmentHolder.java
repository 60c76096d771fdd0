package unnamed;

/**
 * Told when the stored trails change. Kind 1 reloads the trail being edited (if any), kind 3
 * refreshes the trail repository's map layers, kind 4 reloads the trail categories in use.
 */
public final class FragmentHolder implements TrailChangeListener {
    public final Object controller;
    public final byte kind;

    public FragmentHolder(Object controller, byte kind) {
        this.controller = controller;
        this.kind = kind;
    }

    @Override
    public final void onTrailChanged() {
        switch (kind) {
            case 1:
                EditTrailController editor = (EditTrailController) controller;
                // Only a trail being edited, with its data loaded, is read again.
                if (editor.activity.settings.editingTrailId != null && editor.editSession != null) {
                    new BackgroundTask(this, (byte) 0).execute(new Void[0]);
                }
                return;
            case 3:
                ((TrailRepository) controller).refreshTrailsAsync();
                return;
            default:
                ((TaskLoader) controller).reload();
                return;
        }
    }
}
