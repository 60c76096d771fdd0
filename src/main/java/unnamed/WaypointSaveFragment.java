/*
 * Dialog that, on confirm, turns its arguments into an IndexedPoint and queues it on the recording
 * state as a waypoint message.
 */
package unnamed;

public class WaypointSaveFragment extends BaseDialogFragment {

    @Override
    public final void onConfirm() {
        IndexedPoint indexedPoint = new IndexedPoint((GeodesicLatLng) arguments.getParcelable("w.latLong"), arguments.getString("w.name"), arguments.getString(""), (byte) 1);
        ItemSelectionManager messageBus = appContext.recordingController.recordingState;
        // The message is built, filled and enqueued while holding the queue object's monitor, so
        // other code synchronizing on it never sees a half-set message.
        synchronized (messageBus) {
            final WaypointMessage messageRequest = new WaypointMessage(11);
            messageRequest.waypoint = indexedPoint;
            messageBus.enqueue(messageRequest);
        }
    }
}
