/*
 * Android IInterface callback that reports each track update and the end of recording.
 */
package unnamed;

import android.os.IInterface;

public interface RecordingCallback extends IInterface {
    void onTrackUpdated(TrackUpdate update);
    void onRecordingStopped();
}
