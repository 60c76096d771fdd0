/*
 * Exports the selected trails to a .tbak file on a background thread and then offers that file
 * through a share chooser. doInBackground clears the export cache and runs a new TrailExporter,
 * passing this task in two argument positions. On any failure it deletes the partial file and
 * returns the Throwable. reportProgress turns counts into a percentage, which onProgressUpdate
 * shows on the dialog's progress bar. onPostExecute records the outcome on the ExportTaskFragment,
 * loads an interstitial once, and moves the file into the cache directory when no share intent can
 * be built for the original path.
 */
package unnamed;

import android.content.Intent;
import android.os.AsyncTask;

import java.io.File;

import mitador.hikingtrailhk.R;

public final class ExportTask2 extends AsyncTask<Void, Integer, Throwable> implements CancellableTask {
    public final BatchExportConfirmDialogFragment.ExportTaskFragment params;
    public File exportFile;
    public File cacheExportFile;

    public ExportTask2(BatchExportConfirmDialogFragment.ExportTaskFragment params) {
        super();
        this.params = params;
    }

    /**
     * Uses integer math, so 3 of 8 gives 300 / 8 = 37; max must be non-zero.
     */
    public void reportProgress(int max, int current) {
        publishProgress(current * 100 / max);
    }

    @Override
    public Throwable doInBackground(Void... aVoid) {
        exportFile = new File(params.trailApp.storage.getStorageDir(), "export/" + params.exportName + ".tbak");
        // The cache path is computed up front so that onPostExecute can move the file there
        // without rebuilding the name.
        cacheExportFile = new File(params.trailApp.trailExporter.host.context.getCacheDir(), "export/" + params.exportName + ".tbak");
        try {
            params.trailApp.trailExporter.clearExportCache();
            exportFile.getParentFile().mkdirs();
            TrailExporter trailExporter = new TrailExporter();
            trailExporter.host = params.trailApp;
            trailExporter.exportTrails(exportFile.getPath(), params.exportItems, this, this);
            return null;
        } catch (Throwable t) {
            // The partial file is removed so that no truncated export is left behind, and the
            // error goes to onPostExecute instead of being thrown.
            exportFile.delete();
            return t;
        }
    }

    @Override
    public void onPreExecute() {
        if (params.dialog != null) {
            params.dialog.binding.progressBar.setIndeterminate(true);
            params.dialog.updateViewVisibility(params.dialog.binding.progressBar);
        }
    }

    @Override
    public void onProgressUpdate(Integer... values) {
        if (params.dialog != null) {
            int value = values[0];
            // The bar stays indeterminate at 0 and at 100 or above; for example, 37 shows as a
            // determinate 37 while 100 spins.
            params.dialog.binding.progressBar.setIndeterminate(value <= 0 || value >= 100);
            params.dialog.binding.progressBar.setProgress(value);
        }
    }

    @Override
    public void onPostExecute(Throwable throwable) {
        // The result is stored even when it is null, so a success clears an earlier failure.
        params.failure = throwable;
        if (throwable != null) {
            Logger2.e("Exception caught", throwable);
            if (params.dialog != null) {
                params.dialog.updateViewVisibility(params.dialog.binding.contentView);
            }
        } else if (params.dialog != null) {
            // The ad loader is created only once for each fragment, and later exports reuse
            // pendingJob.
            if (params.pendingJob == null) {
                params.pendingJob = new InterstitialAdLoader(params.trailApp, R.string.batch_export_interstitial_ad_unit_id);
                params.pendingJob.load();
            }
            Intent sendIntent = null;
            try {
                sendIntent = GeoUtils.createShareIntent(params.trailApp.application, exportFile, "application/octet-stream", null);
            } catch (Throwable t) {
                Logger2.e("Exception caught", t);
                try {
                    // try export to cache directory as last resort
                    cacheExportFile.getParentFile().mkdirs();
                    GeoUtils.moveFile(exportFile, cacheExportFile);
                    sendIntent = GeoUtils.createShareIntent(params.trailApp.application, cacheExportFile, "application/octet-stream", null);
                } catch (Throwable t1) {
                    Logger2.e("Exception caught", t1);
                    // If the fallback also fails, its error replaces the stored result and the
                    // dialog returns to its content view with no chooser.
                    params.failure = t1;
                    params.dialog.updateViewVisibility(params.dialog.binding.contentView);
                }
            }
            if (sendIntent != null) {
                params.dialog.startActivityForResult(Intent.createChooser(sendIntent, params.trailApp.context.getString(R.string.batch_export_to)), 103);
            }
        }
        // The field is cleared on every path so that the fragment can start another export.
        params.asyncTask = null;
    }
}
