package unnamed;

public class WaypointSaveFragment extends BaseDialogFragment {

    @Override
    public final void onConfirm() {
        IndexedPoint indexedPoint = new IndexedPoint((GeodesicLatLng) arguments.getParcelable("w.latLong"), arguments.getString("w.name"), arguments.getString(""), (byte) 1);
        MessageBus messageBus = MainActivity.instance.messageBus;
        synchronized (messageBus) {
            final AppMessage messageRequest = new AppMessage(11);
            messageRequest.payload = indexedPoint;
            messageBus.post(messageRequest);
        }
    }
}
