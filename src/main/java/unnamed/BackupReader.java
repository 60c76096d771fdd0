package unnamed;

import java.io.ByteArrayInputStream;
import java.io.Closeable;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

import mitador.hikingtrailhk.model.Trail;

/**
 * Reads a file to import, copied from the stream another app hands over: a trail backup as
 * TrailExporter writes it (AlertSettings.EXPORT_HEADER, then a zip archive of one trail file "N.t"
 * per trail and the list "0.tl": one length byte, that many bytes of ProtoParser header, then the
 * ProtoWriter kind-3 list of MapMarkerMessage), or else a GPX file. The header's MD5 and SHA-256
 * check the list, each trail's LocationItem its file. close() deletes the copy.
 */
public final class BackupReader implements Closeable {
    public final File file;
    /** The backup's archive, or null for a GPX file. */
    public final ZipFile zip;
    /** The backup's trails as rows of the import list: SelectableItem of MapMarkerMessage. */
    public final ArrayList items = new ArrayList();

    public BackupReader(File file, ZipFile zip) {
        this.file = file;
        this.zip = zip;
    }

    /** Copies stream to file, without a backup's header, and reads a backup's trail list. */
    public static BackupReader open(InputStream stream, File file) throws IOException {
        file.getParentFile().mkdirs();
        byte[] header = new byte[AlertSettings.EXPORT_HEADER.length];
        int count = 0;
        for (int n; count < header.length && (n = stream.read(header, count, header.length - count)) > 0; ) {
            count += n;
        }
        boolean isBackup = Arrays.equals(header, AlertSettings.EXPORT_HEADER);
        OutputStream out = new FileOutputStream(file);
        try {
            if (!isBackup) {
                out.write(header, 0, count);
            }
            byte[] buffer = new byte[8192];
            for (int n; (n = stream.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
        } finally {
            out.close();
        }
        if (!isBackup) {
            return new BackupReader(file, null);
        }
        ZipFile zip;
        try {
            zip = new ZipFile(file);
        } catch (IOException | RuntimeException e) {
            file.delete();
            throw e;
        }
        BackupReader reader = new BackupReader(file, zip);
        try {
            ZipEntry listEntry = reader.zip.getEntry("0.tl");
            if (listEntry == null) {
                throw new IOException("The backup has no trail list.");
            }
            byte[] list = reader.readEntry(listEntry);
            int headerLength = list[0] & 0xFF;
            ProtoParser listHeader = new ProtoParser();
            ProtoEncoder.mergeFrom(listHeader, Arrays.copyOfRange(list, 1, 1 + headerLength));
            byte[] trails = Arrays.copyOfRange(list, 1 + headerLength, list.length);
            if (listHeader.minVersion > 1 || !matches(trails, listHeader.md5, listHeader.sha256)) {
                throw new IOException("The backup's trail list cannot be read.");
            }
            ProtoWriter trailList = new ProtoWriter((byte) 3);
            ProtoCodec.parseInto(trailList, trails);
            for (MapMarkerMessage trail : (MapMarkerMessage[]) trailList.payload) {
                // A trail whose file the archive lacks is listed but cannot be chosen.
                boolean present = trail.items.length > 0 && reader.zip.getEntry(trail.items[0].fileName) != null;
                reader.items.add(new SelectableItem(trail, present));
            }
            return reader;
        } catch (IOException | RuntimeException e) {
            reader.close();
            throw e;
        }
    }

    /** Reads a trail of the backup after checking its file against its MD5 and SHA-256. */
    public final Model readTrail(MapMarkerMessage trail, String languageTag) throws IOException {
        LocationItem trailFile = trail.items[0];
        byte[] data = readEntry(zip.getEntry(trailFile.fileName));
        if (!matches(data, trailFile.md5, trailFile.sha256)) {
            throw new IOException("The trail file " + trailFile.fileName + " is damaged.");
        }
        return JsonParser.parseStream(new ByteArrayInputStream(data), languageTag, null);
    }

    /** The trail row that a backup's list entry describes (as TrailExporter wrote it). */
    public static Trail toTrail(MapMarkerMessage message) {
        Trail trail = new Trail();
        TrailText text = message.location;
        if (text != null) {
            trail.name = text.defaultName;
            trail.description = text.descriptions.length > 0 ? text.descriptions[0].text : null;
            if (text.links.length > 0) {
                trail.setLinks(text.links);
            }
            if (text.categoryIds.length > 0) {
                trail.setCategoryIds(text.categoryIds);
            }
        }
        trail.length = message.latitude;
        if ((message.bitField0 & 1) != 0) {
            trail.elevationGain = message.accuracy;
        }
        if ((message.bitField0 & 2) != 0) {
            trail.elevationLoss = message.speed;
        }
        if ((message.bitField0 & 4) != 0) {
            trail.remoteUri = message.name;
        }
        if ((message.bitField0 & 8) != 0) {
            trail.remoteTimestamp = new Date(message.createdAt);
        }
        if ((message.bitField0 & 16) != 0) {
            trail.lastDownload = new Date(message.updatedAt);
        }
        if ((message.bitField0 & 32) != 0) {
            trail.lastUpload = new Date(message.lastSeenAt);
        }
        if ((message.bitField0 & 64) != 0) {
            trail.lastModified = new Date(message.expiresAt);
        }
        return trail;
    }

    @Override
    public final void close() throws IOException {
        try {
            if (zip != null) {
                zip.close();
            }
        } finally {
            file.delete();
        }
    }

    private byte[] readEntry(ZipEntry entry) throws IOException {
        InputStream in = zip.getInputStream(entry);
        try {
            return GeoUtils.readAllBytes(in);
        } finally {
            in.close();
        }
    }

    private static boolean matches(byte[] data, byte[] md5, byte[] sha256) {
        try {
            return MessageDigest.isEqual(MessageDigest.getInstance("MD5").digest(data), md5)
                    && MessageDigest.isEqual(MessageDigest.getInstance("SHA-256").digest(data), sha256);
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
