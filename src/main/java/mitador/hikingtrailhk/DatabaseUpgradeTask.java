/*
 * Runs the trail repository's data migration on a background thread as one step of the
 * splash-screen task chain. When migration succeeds it starts a TrailInfoUpdateTask. onPreExecute
 * adds a progress view only when the stored data version is old. onPostExecute reports any failure
 * in a dialog and removes the progress view on either outcome.
 */
package mitador.hikingtrailhk;

import android.os.AsyncTask;

import unnamed.ActivityNavigator;
import unnamed.GeoUtils;
import unnamed.Logger2;

public final class DatabaseUpgradeTask
        extends AsyncTask<Void, Void, Object>
{
    public final SplashScreenActivity.SplashTaskFragment splash;
    /**
     * Stays null unless onPreExecute added a view; onPostExecute uses null to skip removal.
     */
    public ActivityNavigator progress;

    public DatabaseUpgradeTask(final SplashScreenActivity.SplashTaskFragment f)
    {
        super();
        splash = f;
    }

    @Override
    public final Object doInBackground(final Void... params)
    {
        final SplashScreenActivity.SplashTaskFragment splash = this.splash;
        try
        {
            splash.app.trailRepository.migrateData();
            return null;
        }
        catch (Throwable e)
        {
            // Any Throwable is returned rather than thrown, so onPostExecute can report it on the
            // UI thread.
            return e;
        }
    }


    @Override
    public final void onPreExecute()
    {
        final SplashScreenActivity.SplashTaskFragment splash = this.splash;
        // progress is only shown when upgrading from a data version before 9
        if (splash.app.settings.dataVersion < 9)
        {
            this.progress = new ActivityNavigator(
                    splash.app
                            .context
                            .getString(R.string.upgrading));
            splash.app.progressManager.addInfoView(
                    this.progress);

        }
    }

    @Override
    public final void onPostExecute(final Object result)
    {
        final SplashScreenActivity.SplashTaskFragment splash = this.splash;
        if (result instanceof Throwable)
        {
            Logger2.e("Exception caught", (Throwable)result);
            // The host activity can be gone when the task finishes, so the dialog is shown only
            // while one is attached.
            if (splash.getHostActivity() != null)
            {
                GeoUtils.showAlertDialog(
                        splash.getHostActivity(),
                        R.string.error,
                        R.string.upgrade_error,
                        true);
            }
        }
        else new TrailInfoUpdateTask(this.splash).execute();
        // Runs on both success and failure, so the progress view never outlives the task.
        if (this.progress != null)
        {
            splash.app.progressManager.removeInfoView(
                    this.progress);
            this.progress = null;
        }
    }

}
