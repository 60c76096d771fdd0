package unnamed;

/**
 * The trail editor's listeners; kind picks the role. Kind 1 follows the settings: a trail id to
 * edit starts the editor on that trail, and no id closes it. Kind 2 follows the edit history and
 * enables the undo and redo buttons. Kind 3 follows the purchase state, which decides the ads.
 */
public final class EditLifecycleObserver implements SettingObserver, Runnable {
    public final EditTrailController controller;
    public final byte kind;

    public EditLifecycleObserver(EditTrailController controller, byte kind) {
        this.controller = controller;
        this.kind = kind;
    }

    @Override
    public final void onSettingsChanged(AlertSettings settings) {
        EditTrailController controller = this.controller;
        Long trailId = settings.editingTrailId;
        TrailLayerBuilder session = controller.editSession;
        if (trailId == null) {
            controller.refreshUi();
        } else if (controller.loadTask == null && (session == null || session.trail == null || !trailId.equals(session.trail._id))) {
            // Another trail was chosen: the layers of the one being edited go before it loads.
            if (session != null) controller.stopEditing();
            controller.startEditing();
        }
    }

    @Override
    public final void run() {
        EditTrailController controller = this.controller;
        if (kind == 2) {
            ActivityLayoutViews binding = controller.binding;
            if (binding != null) {
                GeoUtils.setButtonEnabled(binding.editToolbar.binding.undoButton, controller.commandHistory.canUndo());
                GeoUtils.setButtonEnabled(binding.editToolbar.binding.redoButton, controller.commandHistory.canRedo());
            }
        } else {
            controller.refreshUi();
        }
    }
}
