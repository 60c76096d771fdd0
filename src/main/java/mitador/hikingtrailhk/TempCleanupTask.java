/*
 * Startup housekeeping. It deletes the "temp" folder under the app storage directory and clears
 * the trail exporter's export cache. It reaches the app through the holder's splash fragment.
 */
package mitador.hikingtrailhk;

import java.io.File;

import unnamed.GeoUtils;

/**
 * Clean up temporary folder at startup.
 */
public final class TempCleanupTask implements Runnable {
    public final SplashStartTask holder;

    public TempCleanupTask(SplashStartTask holder) {
        this.holder = holder;
    }

    @Override
    public final void run() {
        // Lowers the priority of the calling thread, so this must run on a worker thread to avoid
        // slowing the main thread.
        android.os.Process.setThreadPriority(android.os.Process.THREAD_PRIORITY_LOWEST);

        SplashScreenActivity.SplashTaskFragment fragment = holder.splash;

        // Clean up temp directory
        GeoUtils.deleteRecursive(new File(fragment.app.storage.getStorageDir(), "temp"));

        fragment.app.trailExporter.clearExportCache();
    }
}
