/*
 * Runs deferred work selected by kind; only kind 7 has code here, and other kinds return at once.
 * Kind 7 exports the trail into a temporary GPX file in the cache directory, reads the file back
 * as bytes and deletes it. It then posts the transfer's name to the tracker's list and a state
 * refresh on the controller's handler. Finally it hands a CommandMessage and the bytes to the
 * route tracker. An IOException anywhere on that path is logged, and an error dialog is posted
 * instead.
 */
package unnamed;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

import mitador.hikingtrailhk.R;
import mitador.hikingtrailhk.model.Trail;

/**
 * Work run later on another thread. Kind 7, on the watch controller's executor: sends a trail
 * (arg) as a GPX file to the connected watch (target, the LocationController). Kind 3 is
 * ComponentActivity's (ActivityValueProvider, a library branch).
 */
public final class DeferredPoster implements Runnable {
    public final Object target;
    public final Object arg;
    public final byte kind;

    public DeferredPoster(Object target, Object arg, byte kind) {
        this.target = target;
        this.arg = arg;
        this.kind = kind;
    }

    @Override
    public final void run() {
        if (this.kind == 7) {
            LocationController controller = (LocationController) this.target;
            Trail trail = (Trail) this.arg;
            // Without a route tracker nothing is exported, and no error is shown.
            RouteTracker tracker = controller.routeTracker;
            if (tracker == null) {
                return;
            }
            try {
                File file = File.createTempFile("watch", ".gpx", controller.app.context.getCacheDir());
                byte[] data;
                try {
                    controller.app.trailRepository.exportTrail(trail, file, true, false);
                    try (InputStream in = new FileInputStream(file)) {
                        data = GeoUtils.readAllBytes(in);
                    }
                } finally {
                    // The temporary file is deleted in finally, so it goes whether the export and
                    // read succeed or throw.
                    file.delete();
                }
                // A trail without a name is sent under the default export name, and that name is
                // also what the transfer list shows.
                String name = trail.name != null ? trail.name
                        : controller.app.context.getString(R.string.default_export_name);
                CommandMessage message = new CommandMessage();
                message.c = CommandMessage.TRAIL;
                message.k = name;
                message.b = CommandMessage.TEXT;
                // List and UI updates are posted to the handler's thread, while this run stays on
                // the executor thread.
                controller.handler.post(() -> {
                    tracker.transfers.add(name);
                    controller.refreshState();
                });
                // The bytes are handed over after the transfer is posted to the list; a failure
                // here also reaches the catch below.
                tracker.j(message, data);
            } catch (IOException e) {
                Logger2.e("Exception caught", e);
                controller.handler.post(() -> GeoUtils.showAlertDialog(null, R.string.error,
                        R.string.watch_transfer_error, false));
            }
        }
    }
}
