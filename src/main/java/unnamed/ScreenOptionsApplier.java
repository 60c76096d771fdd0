/*
 * Configures a screen by taking the controller from the host's binding and applying mode 2, then
 * option 22, on each call.
 */
package unnamed;

public final class ScreenOptionsApplier implements ScreenConfigurer {
    public final HostReference host;

    public ScreenOptionsApplier(HostReference hostReference) {
        this.host = hostReference;
    }

    @Override
    public final void configure(ScreenState screenState, Timeline timeline) {
        ScreenStateController controller = ((HostBinding) this.host.binding).controller;
        controller.setMode(2);
        controller.setOption(22);
    }
}
