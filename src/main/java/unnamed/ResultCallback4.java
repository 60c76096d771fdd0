package unnamed;

import android.os.IInterface;

/**
 * Android binder interface delivering player state, playback state and error information together.
 */
public interface ResultCallback4 extends IInterface {

    void dispatchResult(PlayerStateHandle playerState, PlaybackState playbackState, ErrorInfo errorInfo);
}
