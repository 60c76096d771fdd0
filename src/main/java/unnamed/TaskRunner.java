/*
 * Adapts one MapLibre camera-change callback to several map controllers, with kind choosing which
 * cast is applied to target. Kinds 0 to 3 each act on one controller. A kind that does not match
 * the target's type fails with ClassCastException on the first camera change.
 */
package unnamed;

public final class TaskRunner implements org.maplibre.android.maps.MapView.OnCameraDidChangeListener {
    /**
     * Must match the runtime type of target: 0 is EditTrailController, 1 is FollowTrailTracker, 2
     * is MapSearchController and 3 is TrailRepository.
     */
    public final byte kind;
    public final Object target;

    public TaskRunner(Object obj, byte b) {
        this.kind = b;
        this.target = obj;
    }

    // The action taken depends on kind, which selects the type of target.
    @Override
    public final void onCameraDidChange(boolean z) {
        byte b = this.kind;
        Object obj = this.target;
        switch (b) {
            case 0:
                ((EditTrailController) obj).updateViewport();
                return;
            case 1:
                FollowTrailTracker followTrailTracker = (FollowTrailTracker) obj;
                if (followTrailTracker.isFollowingTrail()) {
                    // Stores the runnable on the tracker before posting it, replacing any earlier
                    // one, and only while a trail is being followed.
                    DispatchRunnable dispatchRunnable = new DispatchRunnable(this, (byte) 9);
                    followTrailTracker.mapStyleHelper = dispatchRunnable;
                    followTrailTracker.handler.post(dispatchRunnable);
                    return;
                }
                return;
            case 2:
                MapSearchController controller = (MapSearchController) obj;
                if (controller.searchOpen) {
                    DispatchRunnable dispatchRunnable2 = new DispatchRunnable(this, (byte) 19);
                    controller.stateHelper = dispatchRunnable2;
                    controller.sequence = 0;
                    // Resets the controller's sequence to 0 and posts the same runnable four
                    // times, once for each of the first four entries of RETRY_DELAYS_MS.
                    for (int i = 0; i < 4; i++) {
                        controller.handler.postDelayed(dispatchRunnable2, MapSearchController.RETRY_DELAYS_MS[i]);
                    }
                    return;
                }
                return;
            case 3:
                RoutePathTouchListener routePathTouchListener = ((TrailRepository) obj).layerSync;
                if (routePathTouchListener.routePoints != null) {
                    RouteSnapper routeSnapper = routePathTouchListener.routeSearcher;
                    // Only when route points exist, the snapper's cached groups, segment and node
                    // are dropped and its tolerance is reset to 1.5E-7.
                    routeSnapper.loaded = false;
                    routeSnapper.groupsById.clear();
                    routeSnapper.tolerance = 1.5E-7d;
                    routeSnapper.cachedSegment = null;
                    routeSnapper.cachedNode = null;
                    return;
                }
                return;
            default:
                // Any other kind was MapLibre's own camera-idle dispatch after an animated move;
                // the map stand-in moves the camera at once and tells its idle listeners itself.
                return;
        }
    }
}
