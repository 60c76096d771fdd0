package unnamed;

import android.content.Intent;
import android.os.AsyncTask;

import androidx.core.content.ContextCompat;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import mitador.hikingtrailhk.ImportService;
import mitador.hikingtrailhk.MyApplication;
import mitador.hikingtrailhk.R;
import mitador.hikingtrailhk.model.Trail;

/**
 * Imports trails in the background while ImportService shows that trails are being imported: the
 * chosen trails of a backup, or the one trail of a GPX file under the name given in
 * ImportTrailDialog. The new trails are shown on the map, each in a new colour. The reader is
 * closed at the end, which deletes the copied file.
 */
public final class BatchImportTask extends AsyncTask<Void, Void, Throwable> {
    public final AppContext appContext = MyApplication.appContext;
    public final BackupReader reader;
    /** The chosen trails of the backup (MapMarkerMessage). */
    public final ArrayList selected = new ArrayList();
    /** The name of a GPX file's trail, or null for a new trail's default name. */
    public final String name;

    public BatchImportTask(BatchImportTrailSelectionDialog dialog) {
        this.reader = dialog.dataFragment.downloader;
        for (Object element : dialog.dataFragment.selectedItems) {
            SelectableItem row = (SelectableItem) element;
            if (row.selected) {
                this.selected.add(row.item);
            }
        }
        this.name = null;
    }

    public BatchImportTask(BackupReader gpxReader, String name) {
        this.reader = gpxReader;
        this.name = name;
    }

    @Override
    protected final void onPreExecute() {
        // The counter holds the imports running, so the service stops with the last of them.
        ImportService.notificationIdCounter.incrementAndGet();
        ContextCompat.startForegroundService(appContext.application, new Intent(appContext.application, ImportService.class));
    }

    @Override
    protected final Throwable doInBackground(Void... params) {
        try {
            if (this.reader.zip == null) {
                InputStream in = new FileInputStream(this.reader.file);
                Model model;
                try {
                    model = SharedUtils.parseGpx(in, null);
                } finally {
                    in.close();
                }
                Trail trail = new Trail();
                trail.name = this.name;
                BillingSession metadata = (BillingSession) model.metadata;
                if (metadata != null) {
                    trail.description = (String) metadata.description;
                    trail.setLinks(toTrailLinks((List) metadata.links));
                    trail.setCategoryIds(metadata.categoryIds == null ? null
                            : (String[]) ((List) metadata.categoryIds).toArray(new String[0]));
                }
                importTrail(trail, model);
            } else {
                String languageTag = appContext.context.getString(R.string.language_tag);
                for (Object element : this.selected) {
                    if (isCancelled()) {
                        break;
                    }
                    MapMarkerMessage trail = (MapMarkerMessage) element;
                    importTrail(BackupReader.toTrail(trail), this.reader.readTrail(trail, languageTag));
                }
            }
            return null;
        } catch (Throwable t) {
            return t;
        } finally {
            try {
                this.reader.close();
            } catch (IOException e) {
                Logger2.e("Exception caught", e);
            }
        }
    }

    private void importTrail(Trail trail, Model model) throws IOException {
        TrailRepository repository = appContext.trailRepository;
        trail.isShown = true;
        trail.color = GeoUtils.formatColor(repository.pickNewColor());
        repository.importTrail(trail, model);
    }

    /** The GPX metadata's links (LinkEntry) as the trail row keeps them, or null without links. */
    private static TrailLink[] toTrailLinks(List links) {
        if (links == null || links.isEmpty()) {
            return null;
        }
        TrailLink[] trailLinks = new TrailLink[links.size()];
        for (int i = 0; i < trailLinks.length; i++) {
            LinkEntry link = (LinkEntry) links.get(i);
            trailLinks[i] = GeoUtils.newTrailLink(link.text, link.href);
        }
        return trailLinks;
    }

    @Override
    protected final void onPostExecute(Throwable error) {
        if (ImportService.notificationIdCounter.decrementAndGet() == 0) {
            appContext.application.stopService(new Intent(appContext.application, ImportService.class));
        }
        appContext.trailRepository.refreshTrailsAsync();
        if (error != null) {
            Logger2.e("Exception caught", error);
            GeoUtils.showAlertDialog(null, R.string.error, R.string.import_error, false);
        }
    }
}
