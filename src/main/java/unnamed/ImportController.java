package unnamed;

import android.content.Intent;
import android.os.AsyncTask;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

import mitador.hikingtrailhk.R;

/**
 * Imports a file that another app opens with this one (ImportActivity): a GPX file or a trail
 * backup (.tbak). The request waits here until the map screen is up; ApiHelper (type 9) runs it
 * through lifecycleListener when the app comes to the foreground, after asking for storage access
 * (request 111) when its stream could not be opened.
 */
public final class ImportController {
    public final AppContext app;
    /** Set while the map screen is up and can take the request. */
    public boolean initialized;
    /** A file to import (ImportRequest) that waits for the map screen, or null. */
    public Object pendingRequest;
    public final ActionEvent lifecycleListener = new ActionEvent(this, (byte) 3);

    public ImportController(AppContext app) {
        this.app = app;
    }

    /**
     * Takes the file of a VIEW intent. Its stream is opened now, while the calling app's grant
     * holds; if that fails, it is opened again on the map screen once storage may be read, unless
     * the app was already restarted for that, when the error is thrown.
     */
    public final void importFromIntent(Intent intent) throws IOException {
        ImportRequest request = new ImportRequest(intent);
        try {
            request.stream = app.application.getContentResolver().openInputStream(intent.getData());
        } catch (IOException | SecurityException e) {
            if (intent.getBooleanExtra("import.isRestarted", false)) {
                throw e;
            }
            Logger2.e("Exception caught", e);
        }
        this.pendingRequest = request;
    }

    /** Reads the request's file in the background, then offers what it holds for import. */
    public final void startImport(ImportRequest request) {
        new ReadTask(this).execute(request);
    }

    /**
     * Copies the file to the cache and reads a backup's trail list, or checks that a GPX file can
     * be read and takes its name. Then it shows BatchImportTrailSelectionDialog or
     * ImportTrailDialog, or the error.
     */
    public static final class ReadTask extends AsyncTask<ImportRequest, Void, Object> {
        public final ImportController controller;
        /** The name of the GPX file's trail, or null. */
        public String name;

        public ReadTask(ImportController controller) {
            this.controller = controller;
        }

        @Override
        protected final Object doInBackground(ImportRequest... requests) {
            InputStream stream = requests[0].stream;
            try {
                File file = new File(new File(controller.app.context.getCacheDir(), "import"),
                        System.currentTimeMillis() + ".tmp");
                BackupReader reader;
                try {
                    reader = BackupReader.open(stream, file);
                } finally {
                    stream.close();
                }
                if (reader.zip == null) {
                    InputStream gpx = new FileInputStream(file);
                    try {
                        BillingSession metadata = (BillingSession) SharedUtils.parseGpx(gpx, null).metadata;
                        name = metadata != null ? (String) metadata.title : null;
                    } catch (Throwable t) {
                        reader.close();
                        throw t;
                    } finally {
                        gpx.close();
                    }
                }
                return reader;
            } catch (Throwable t) {
                return t;
            }
        }

        @Override
        protected final void onPostExecute(Object result) {
            if (result instanceof Throwable) {
                Logger2.e("Exception caught", (Throwable) result);
                GeoUtils.showAlertDialog(null, R.string.error, R.string.batch_import_error, false);
                return;
            }
            BackupReader reader = (BackupReader) result;
            if (reader.zip == null) {
                ImportTrailDialog dialog = new ImportTrailDialog();
                dialog.arguments.putString("path", reader.file.getPath());
                dialog.arguments.putString("name", name);
                GeoUtils.showDialogFragment(dialog, "import_trail", null, true);
            } else {
                BatchImportTrailSelectionDialog dialog = new BatchImportTrailSelectionDialog();
                dialog.dataFragment = new BatchImportTrailSelectionDialog.BatchImportDataFragment();
                dialog.dataFragment.downloader = reader;
                dialog.dataFragment.selectedItems = reader.items;
                GeoUtils.showDialogFragment(dialog, "batch_import", null, true);
            }
        }
    }
}
