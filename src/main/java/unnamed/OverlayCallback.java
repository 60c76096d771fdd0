/*
 * Forwards ad player events to four collaborators given at construction. Clicks trigger an exit,
 * and a load reports its result while a failure reports null in its place. Completion sets the
 * playback state to Provider.DEFAULT, resume restarts playback, and requests and starts go to the
 * listener. Close goes to the close handler. Skip, progress, mute and pause events do nothing.
 */
package unnamed;

public final class OverlayCallback extends AdCallbackBase {
    public final ExitHandler exitHandler;
    public final OverlayListener listener;
    public final PlaybackController playbackController;
    public final CloseHandler closeHandler;


    public OverlayCallback(CallbackFactory factory, OverlayListener listener, CloseHandler closeHandler, PlaybackController playbackController, ExitHandler exitHandler) {
        super();
        this.listener = listener;
        this.closeHandler = closeHandler;
        this.playbackController = playbackController;
        this.exitHandler = exitHandler;
    }

    @Override
    public final void onAdClicked(PlayerStateHandle handle) {
        exitHandler.exit();
    }

    @Override
    public final void onAdCompleted(PlayerStateHandle handle) {
        playbackController.setState(Provider.DEFAULT);
    }

    @Override
    public final void onAdLoaded(PlayerStateHandle handle, LoadResult result) {
        // The result is handed over as is; onAdFailed makes the same call with null.
        exitHandler.setResult(result);
    }

    @Override
    public final void onAdRequested(PlayerStateHandle handle) {
        listener.update(4);
    }

    @Override
    public final void onAdResumed() {
        playbackController.resumePlayback();
    }

    @Override
    public final void onAdSkipped(PlayerStateHandle handle) {
    }

    @Override
    public final void onAdStarted(PlayerStateHandle handle) {
        listener.notifyStarted();
    }

    @Override
    public final void onAdClosed(PlayerStateHandle handle) {
        closeHandler.close();
    }

    @Override
    public final void onAdProgress(PlayerStateHandle handle, int progress) {
    }

    @Override
    public final void onAdMuted() {
    }

    @Override
    public final void onAdPaused(PlayerStateHandle handle) {
    }

    @Override
    public final void onAdFailed(PlayerStateHandle handle) {
        exitHandler.setResult((LoadResult) null);
    }
}
