package unnamed;

/**
 * What the map search is told: kind 0 the settings were saved (coordinate format, language),
 * kind 1 its map layers are to be refreshed, kind 2 the map selection changed (the selected
 * result is drawn apart), kind 3 its status item was expanded (the input takes the focus).
 */
public final class ControllerCallback implements Runnable, SettingObserver {
    public final MapSearchController controller;
    public final byte kind;

    public ControllerCallback(MapSearchController controller, byte kind) {
        this.controller = controller;
        this.kind = kind;
    }

    @Override
    public final void onSettingsChanged(AlertSettings settings) {
        run();
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0 -> controller.update(true, true, true, true);
            case 1 -> controller.update(false, true, true, true);
            case 2 -> controller.update(false, false, false, true);
            default -> {
                ContextInfoLayout view = controller.statusInfoView;
                if (view != null) {
                    ((SearchStatusInfoBinding) view.binding).searchInput.requestFocus();
                }
            }
        }
    }
}
