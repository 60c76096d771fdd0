/*
 * Request handler that only forwards its callback target to BaseRequestHandler.
 */
package unnamed;

public final class ElevationTask extends BaseRequestHandler {
    public ElevationTask(gt4 callbackTarget) {
        super(callbackTarget);
    }
}
