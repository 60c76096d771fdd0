/*
 * Syncs the trail list through the repository on a background thread, passing itself so the
 * repository can report progress. The progress view is created lazily on the first qualifying
 * report, so a quick sync may never show one. On success it starts SplashStartTask. On failure it
 * logs the error and shows a dialog, and the view is removed on either outcome.
 */
package mitador.hikingtrailhk;

import android.os.AsyncTask;

import unnamed.ActivityNavigator;
import unnamed.GeoUtils;
import unnamed.Logger2;

public final class TrailInfoUpdateTask
        extends AsyncTask<Void, Void, Object>
{
    public final SplashScreenActivity.SplashTaskFragment splash;
    public ActivityNavigator progress;

    public TrailInfoUpdateTask(final SplashScreenActivity.SplashTaskFragment splash)
    {
        super();
        this.splash = splash;
    }

    /**
     * Only a call with maxStep 0 publishes an update; step is not read, and every other call does
     * nothing.
     */
    public final void reportProgress(int step, int maxStep)
    {
        if (maxStep == 0) this.publishProgress();
    }

    @Override
    public final Object doInBackground(final Void... params)
    {
        try
        {
            this.splash.app.trailRepository.syncTrailList(this);
            return null;
        }
        catch (Throwable e)
        {
            return e;
        }
    }

    @Override
    public final void onProgressUpdate(final Void... values)
    {
        // Only the first update creates and adds the view; later updates reuse it.
        if (this.progress == null)
        {
            this.progress = new ActivityNavigator(
                    this.splash.app
                            .context
                            .getString(R.string.updating_trail_info));
            this.splash.app.progressManager.addInfoView(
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
            if (splash.getHostActivity() != null)
            {
                GeoUtils.showAlertDialog(
                        splash.getHostActivity(),
                        R.string.error,
                        R.string.cannot_load_trail_info,
                        true);
            }
        }
        else new SplashStartTask(this.splash).execute();
        // Runs on both outcomes so an added view is always removed.
        if (this.progress != null)
        {
            splash.app.progressManager.removeInfoView(
                    this.progress);
            this.progress = null;
        }
    }

}
