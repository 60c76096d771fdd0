/*
 * Does the last background work of the splash chain and then opens the map screen. It requests a
 * billing connection and starts temp-file cleanup on its own thread. It also starts a photo-cache
 * purge when six hours have passed since the last one. Errors are only logged, so onPostExecute
 * still replaces the splash host with HikingTrailMapActivity.
 */
package mitador.hikingtrailhk;

import android.content.Intent;
import android.os.AsyncTask;

import unnamed.AppContext;
import unnamed.CacheCleanupTask;
import unnamed.Logger2;
import unnamed.MultiTypeHolder;
import unnamed.PhotoCacheManager;

public final class SplashStartTask
        extends AsyncTask<Void, Void, Void>
{
    public final SplashScreenActivity.SplashTaskFragment splash;

    public SplashStartTask(final SplashScreenActivity.SplashTaskFragment f)
    {
        super();
        splash = f;
    }

    @Override
    public final Void doInBackground(final Void... params)
    {
        final SplashScreenActivity.SplashTaskFragment splash = this.splash;
        try
        {
            new MultiTypeHolder(splash.app.billingManager).requestConnection(false);
            // Cleanup runs on its own thread so this task does not wait for it.
            new Thread(new TempCleanupTask(this)).start();
            final PhotoCacheManager navigator = splash.app.photoCacheManager;
            final long now = System.currentTimeMillis();
            final AppContext app = navigator.components;
            // 21600000 ms is six hours; zero means never purged. With lastCheck 1000 and now
            // 21601000, 1000 + 21600000 <= now, so a purge starts.
            final long lastCheck = app.settings.lastPhotoCachePurgeTime;
            // purge the photo cache at most once every six hours
            if (lastCheck == 0L || lastCheck + 21600000L <= now)
            {
                new Thread(new CacheCleanupTask(navigator, now, (byte) 0)).start();
                // The time is saved as soon as the purge starts, so a failed purge is not retried
                // before the next six-hour window.
                app.settings.lastPhotoCachePurgeTime = now;
                app.settings.save();
            }
        }
        catch (Throwable t)
        {
            // A failure skips every later step; for example, the purge time is not saved.
            Logger2.e("Exception caught", t);
        }
        return null;
    }

    @Override
    public final void onPostExecute(final Void result)
    {
        final SplashScreenActivity.SplashTaskFragment splash = this.splash;
        // With no host activity attached, navigation is skipped entirely.
        if (splash.getHostActivity() != null)
        {
            splash.startActivity(new Intent(
                    splash.getHostActivity(),
                    HikingTrailMapActivity.class));
            splash.getHostActivity().finish();
        }
    }
}
