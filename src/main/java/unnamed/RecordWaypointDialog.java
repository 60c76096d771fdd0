package unnamed;

/**
 * Logs a waypoint at the fix shown in the dialog, with the name and symbol chosen there. An edited
 * waypoint replaces the recorded one with the same time.
 */
public final class RecordWaypointDialog extends RecordWaypointDialogFragment {
    @Override
    public final void onDialogDismiss() {
        boolean isEdit = arguments.getBoolean("isEdit");
        IndexedPoint waypoint = new IndexedPoint((GeodesicLatLng) arguments.getParcelable("latLong"),
                binding.nameText.getText().toString(), arguments.getString("sym"), (byte) (isEdit ? 2 : 0));
        ItemSelectionManager recorder = appContext.recordingController.recordingState;
        synchronized (recorder) {
            WaypointMessage message = new WaypointMessage(11);
            message.waypoint = waypoint;
            recorder.enqueue(message);
        }
    }
}
