package mitador.hikingtrailhk;

import java.io.File;

import unnamed.Utils;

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
        // Lowest priority so the cleanup competes as little as possible with other threads.
        android.os.Process.setThreadPriority(android.os.Process.THREAD_PRIORITY_LOWEST);

        SplashScreenActivity.SplashTaskFragment fragment = holder.splash;

        // Clean up temp directory
        Utils.deleteRecursively(new File(fragment.app.settings.getStorageDir(), "temp"));

        // Called only after the recursive delete returns.
        fragment.app.startupWork.perform();
    }
}
