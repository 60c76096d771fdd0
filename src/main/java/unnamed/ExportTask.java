/*
 * Runs a trail export to a GPX file off the main thread, then offers the file through a share
 * chooser. `onPreExecute` shows the exporting state, `doInBackground` writes the file and returns
 * any Throwable instead of throwing, and `onPostExecute` reports failure or builds the share
 * intent. Host state is shared across calls: `exportError`, `interstitialAd` and `exportTask` live
 * on the host and outlast the task.
 */
package unnamed;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;

import java.io.File;

import mitador.hikingtrailhk.R;
import mitador.hikingtrailhk.model.Trail;

public final class ExportTask extends AsyncTask {

    public final TrailFragment.TrailFragmentHost host;
    public File exportFile;
    public File cacheExportFile;

    public ExportTask(TrailFragment.TrailFragmentHost host) {
        super();
        this.host = host;
    }

    @Override
    public final Object doInBackground(Object[] args) {
        Bundle[] bundles = (Bundle[]) args;
        long trailId = bundles[0].getLong("trailId");
        String exportName = bundles[0].getString("h.exportName") + "";
        // The target is storage-dir/export/<name>. String concatenation turns a missing name into
        // the text "null" rather than failing.
        this.exportFile = new File(this.host.appContext.storage.getStorageDir(), "export/".concat(exportName));
        String cacheName = bundles[0].getString("h.exportName") + "";
        // Mirrors the export path under the app cache dir; it is used only if sharing the first
        // file fails.
        this.cacheExportFile = new File(this.host.appContext.context.getCacheDir(), "export/".concat(cacheName));
        Trail trail = this.host.appContext.trailRepository.getTrail(trailId);
        Object result = null;
        try {
            this.host.appContext.trailExporter.clearExportCache();
            // The two flags are read from the bundle and passed to the repository in the order
            // recorded info, then computed info.
            this.host.appContext.trailRepository.exportTrail(trail, this.exportFile, bundles[0].getBoolean("h.ifExportRecordedInfo"), bundles[0].getBoolean("h.ifAddComputedInfo"));
            return null;
        } catch (Throwable ex) {
            result = ex;
        }
        // The result is null on success and the caught Throwable otherwise, so onPostExecute can
        // tell the outcome from the single value.
        return result;
    }

    @Override
    public final void onPostExecute(Object object) {
        Throwable exp = (Throwable) object;
        // Records the outcome on the host even when no fragment is attached to show it.
        this.host.exportError = exp;
        if (exp != null) {
            Logger2.e("Exception caught", exp);
            if (this.host.fragment != null) {
                TrailFragment fragment = this.host.fragment;
                fragment.showState(fragment.binding.exportFailed);
            }
        } else if (this.host.fragment != null) {
            // The ad loader is created and loaded only once per host and is reused by later
            // exports.
            if (this.host.interstitialAd == null) {
                this.host.interstitialAd = new InterstitialAdLoader(this.host.appContext, R.string.export_interstitial_ad_unit_id);
                this.host.interstitialAd.load();
            }
            Intent shareIntent = null;
            try {
                AppContext appContext = this.host.appContext;
                shareIntent = GeoUtils.createShareIntent(appContext.application, this.exportFile, "application/gpx+xml", appContext.context.getString(R.string.export_from));
            } catch (Throwable exp1) {
                Logger2.e("Exception caught", exp1);

                // Sharing from the export directory failed; retry from a copy in the cache directory
                try {
                    // The cache copy sits in an export subfolder, which must exist before the file
                    // can be moved there.
                    this.cacheExportFile.getParentFile().mkdirs();
                    GeoUtils.moveFile(this.exportFile, this.cacheExportFile);
                    AppContext appContext = this.host.appContext;
                    shareIntent = GeoUtils.createShareIntent(appContext.application, this.cacheExportFile, "application/gpx+xml", appContext.context.getString(R.string.export_from));
                } catch (Throwable exp2) {
                    Logger2.e("Exception caught", exp2);
                    // A failure of the fallback replaces the earlier success (null) as the host's
                    // error.
                    this.host.exportError = exp2;
                    TrailFragment fragment = this.host.fragment;
                    fragment.showState(fragment.binding.exportFailed);
                }
            }

            // shareIntent stays null only when both share attempts threw, so no chooser opens
            // after a failure.
            if (shareIntent != null) {
                Intent chooser = Intent.createChooser(shareIntent, this.host.appContext.context.getString(R.string.export_to));
                this.host.fragment.startActivityForResult(chooser, 100);
            }

        }
        // Cleared on every outcome, so the host no longer holds this finished task.
        this.host.exportTask = null;
    }

    @Override
    public final void onPreExecute() {
        if (this.host.fragment != null) {
            TrailFragment fragment = this.host.fragment;
            fragment.showState(fragment.binding.exporting);
        }
    }
}
