/*
 * Exports trails into one file. Each trail's serialized bytes are stored along with an index of
 * file names, MD5 and SHA-256 digests and trail metadata, and the index bytes are covered by a
 * small versioned header carrying their digests. Progress goes to publishProgress in trailCount +
 * 1 steps, the last one standing for the index. A cancelled task stops the loop, and the partial
 * file is deleted once the streams close. clearExportCache removes the export folders under the
 * storage directory and the app cache.
 */
package unnamed;

import android.content.Context;
import android.content.pm.PackageManager;

import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import mitador.hikingtrailhk.model.Trail;

public final class TrailExporter {

    /**
     * Supplies storage, context and trail repository, so it must be set before either method runs.
     */
    public AppContext host;

    public final void clearExportCache() {
        AppContext host = this.host;
        FileManager settings = host.storage;
        GeoUtils.deleteRecursive(new File(settings.getStorageDir(), "export"));
        GeoUtils.deleteRecursive(new File(host.context.getCacheDir(), "export"));
    }

    /**
     * Writes the export header followed by a zip archive with one "N.t" entry per trail
     * and a final "0.tl" entry describing the trail list.
     */
    public final void exportTrails(
            String exportFilePath, ArrayList<Trail> tList, final ExportTask2 task, final ExportTask2 publishProgress
    ) throws IOException {
        final int trailCount = tList.size();
        // Progress counts trailCount + 1 steps; for 3 trails it reports 0, then 1 to 3 after each
        // trail, and 4 once the index is written.
        publishProgress.reportProgress(trailCount + 1, 0);
        final OutputStream os = new BufferedOutputStream(
                new FileOutputStream(exportFilePath)
        );
        try {
            os.write(AlertSettings.EXPORT_HEADER);
            final ZipOutputStream zos = new ZipOutputStream(os);
            try {
                ByteArrayOutputStream baos = new ByteArrayOutputStream();
                final ProtoWriter trailListEx = new ProtoWriter((byte) 3);
                // The index array is sized up front and filled slot by slot; a cancelled export
                // returns before the array is ever encoded.
                trailListEx.payload = new MapMarkerMessage[trailCount];
                for (int i = 0; i < trailCount; ++i) {
                    Trail t = tList.get(i);
                    MapMarkerMessage trailEx = new MapMarkerMessage();
                    ((MapMarkerMessage[]) trailListEx.payload)[i] = trailEx;
                    trailEx.items = new LocationItem[1];
                    // Entry names are 1-based, so the first trail is stored as "1.t" and no trail
                    // name can clash with "0.tl".
                    final String trailFile = String.format("%d.t", i + 1);
                    Model trail = host.trailRepository.readTrail(t);
                    // One buffer is reused for every trail, so it is reset first to keep earlier
                    // trails out of this entry.
                    baos.reset();
                    RendererFactory.writeModel(
                            baos,
                            trail,
                            false,
                            null
                    );
                    // The same byte array is written to the zip and hashed, so the digests match
                    // the entry's contents.
                    byte[] trailWithMedia = baos.toByteArray();
                    ZipEntry zipEntry = new ZipEntry(trailFile);
                    zos.putNextEntry(zipEntry);
                    zos.write(trailWithMedia, 0, trailWithMedia.length);
                    LocationItem trailEntry = trailEx.items[0] = new LocationItem((byte) 1);
                    trailEntry.fileName = trailFile;
                    trailEntry.md5 = MessageDigest.getInstance("MD5").digest(trailWithMedia);
                    // Each bitField0 bit marks an optional field as set: 1 for md5 and 2 for
                    // sha256 on the entry.
                    trailEntry.bitField0 |= 1;
                    trailEntry.sha256 = MessageDigest.getInstance("SHA-256").digest(trailWithMedia);
                    trailEntry.bitField0 |= 2;
                    trailEx.location = GeoUtils.toTrailRecord(t);
                    trailEx.latitude = t.length;
                    // Optional trail fields are copied only when present, each setting its own
                    // bit: 1 elevation gain, 2 elevation loss, 4 and 8 remote link and time, 32 or
                    // 16 for the last sync, 64 last modified.
                    if (t.elevationGain != null) {
                        trailEx.accuracy = t.elevationGain;
                        trailEx.bitField0 |= 1;
                    }
                    if (t.elevationLoss != null) {
                        trailEx.speed = t.elevationLoss;
                        trailEx.bitField0 |= 2;
                    }
                    // Remote details are kept only with a non-empty URI and a remote timestamp;
                    // then the last upload takes priority over the last download, and only one of
                    // them is recorded.
                    if (t.remoteUri != null && !t.remoteUri.isEmpty() && t.remoteTimestamp != null) {
                        trailEx.name = t.remoteUri;
                        trailEx.bitField0 |= 4;
                        trailEx.createdAt = t.remoteTimestamp.getTime();
                        trailEx.bitField0 |= 8;
                        if (t.lastUpload != null) {
                            trailEx.lastSeenAt = t.lastUpload.getTime();
                            trailEx.bitField0 |= 32;
                        } else if (t.lastDownload != null) {
                            trailEx.updatedAt = t.lastDownload.getTime();
                            trailEx.bitField0 |= 16;
                        }
                    }
                    if (t.lastModified != null) {
                        trailEx.expiresAt = t.lastModified.getTime();
                        trailEx.bitField0 |= 64;
                    }
                    // Checked after each trail is written; returning here skips the index entry,
                    // while the finally blocks still close the streams and delete the file.
                    if (task.isCancelled()) {
                        return;
                    }
                    publishProgress.reportProgress(trailCount + 1, i + 1);
                }
                ProtoParser header = new ProtoParser();
                header.bitField0 = 0;
                header.version = 0;
                header.minVersion = 0;
                header.appVersionCode = 0;
                header.sha256 = header.md5 = ProtoConstants.EMPTY_BYTES;
                header.cachedSize = -1;
                // The index is encoded once, and both header digests cover exactly these bytes,
                // which follow the header inside the entry.
                byte[] trailListWithMediaChain = ProtoCodec.toBytes(trailListEx);
                header.version = 1;
                header.minVersion = 1;
                Context context = host.context;
                int versionCode;
                // A missing package entry gives version code 0 instead of stopping the export.
                try {
                    versionCode = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
                } catch (PackageManager.NameNotFoundException e) {
                    versionCode = 0;
                }
                header.appVersionCode = versionCode;
                header.bitField0 |= 1;
                header.md5 = MessageDigest.getInstance("MD5").digest(trailListWithMediaChain);
                header.bitField0 |= 2;
                header.sha256 = MessageDigest.getInstance("SHA-256").digest(trailListWithMediaChain);
                header.bitField0 |= 4;
                byte[] headerBytes = JsonParser.toByteArray(header);
                ZipEntry headerEntry = new ZipEntry("0.tl");
                zos.putNextEntry(headerEntry);
                // The header length is stored in a single byte.
                if (headerBytes.length > 255) {
                    throw new IllegalStateException("Trail list header is too large!");
                }
                // The entry holds one length byte, then the header, then the index; e.g. a 40-byte
                // header gives the byte 40, then 40 header bytes, then the index.
                zos.write(headerBytes.length);
                zos.write(headerBytes);
                zos.write(trailListWithMediaChain);
            } catch (NoSuchAlgorithmException ex) {
                // MD5 and SHA-256 are required on every Java platform, so their absence is turned
                // into an unchecked error.
                throw new IllegalStateException("Exception caught", ex);
            } finally {
                // Closing the zip finishes its last entry, writes its directory and also closes os
                // beneath it.
                zos.close();
            }
        } finally {
            os.close();
            // Deletion comes after close, so the stream is released first, and a cancelled export
            // has its partial file removed.
            if (task.isCancelled()) {
                File invalidExportFile = new File(exportFilePath);
                invalidExportFile.delete();
            }
        }
        // Reached only after a full export, because cancellation returns early and errors
        // propagate.
        publishProgress.reportProgress(trailCount + 1, trailCount + 1);
    }
}
