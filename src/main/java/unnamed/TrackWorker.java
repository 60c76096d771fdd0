/*
 * Replays the binary log record.log from the app's files into its own lists and into the
 * recorder's message queue, then posts the recorder's update task. It then takes messages from its
 * blocking queue until kind 1: kind 5 appends points and a waypoint, kind 7 clears the lists and
 * deletes the file, kind 8 saves the lists as a new trail. The segments and waypoints lists mirror
 * the file, so a rewrite can regenerate the whole log from them. Every file access happens while
 * the TrackWorker class lock is held. An error escaping this work logs, alerts, detaches the
 * recorder from its service and queues a kind 1 message for it.
 */
package unnamed;

import android.os.Handler;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.EOFException;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.LinkedBlockingQueue;

import mitador.hikingtrailhk.R;
import mitador.hikingtrailhk.model.Trail;

/**
 * The recorder's saving thread. The log is kept in record.log in the app's files, one entry per
 * line break, point and waypoint, appended batch by batch, so it outlives the process. On start the
 * saved log is replayed to the recorder; kind 7 clears it and kind 8 saves it as a new trail.
 */
public final class TrackWorker extends Thread {
    /**
     * A BREAK entry is the type byte alone; a POINT is the type byte plus two doubles, a long, a
     * boolean and a double, 34 bytes in all; a WAYPOINT adds two writeUTF strings, each a 2-byte
     * length plus its bytes.
     */
    private static final byte BREAK = 0;
    private static final byte POINT = 1;
    private static final byte WAYPOINT = 2;
    /** A simplified route keeps at most this many points. */
    private static final int SIMPLIFIED_POINTS = 1000;

    public final TrackRecorder recorder;
    /**
     * Unbounded, so dispatch never blocks; run takes the messages one at a time in the order they
     * were offered.
     */
    public final LinkedBlockingQueue queue = new LinkedBlockingQueue<>();
    /** The saved log: its segments of points, and its waypoints. */
    public final ArrayList segments = new ArrayList<>();
    public final ArrayList waypoints = new ArrayList<>();

    public TrackWorker(TrackRecorder recorder) {
        this.recorder = recorder;
    }

    /**
     * Called from other threads; the message is handled later on this thread.
     */
    public final void dispatch(RecorderMessage message) {
        queue.offer(message);
    }

    private File logFile() {
        return new File(((AppContext) recorder.service.host).application.getFilesDir(), "record.log");
    }

    @Override
    public final void run() {
        // Background priority keeps the disk work below the main thread.
        android.os.Process.setThreadPriority(android.os.Process.THREAD_PRIORITY_BACKGROUND);
        try {
            // One worker at a time touches the file: a new recorder's worker waits for the last one.
            synchronized (TrackWorker.class) {
                load();
            }
            ((Handler) recorder.service.values).post(recorder.updateTask);
            // The loop ends only on a kind 1 message or an exception; messages queued after kind 1
            // are never handled.
            while (true) {
                RecorderMessage message = (RecorderMessage) queue.take();
                // Kind 1 ends the thread without taking the class lock.
                if (message.kind == 1) {
                    break;
                }
                synchronized (TrackWorker.class) {
                    switch (message.kind) {
                        case 5 -> append((SegmentMessage) message);
                        case 7 -> {
                            segments.clear();
                            waypoints.clear();
                            // The lists are cleared as well, so a later rewrite cannot bring back
                            // old entries, and the next load finds no log and replays nothing.
                            logFile().delete();
                        }
                        case 8 -> saveTrail((TrailMessage) message);
                        default -> {
                        }
                    }
                }
            }
        } catch (Throwable t) {
            // Without its worker the recorder cannot keep the log, so it stops too.
            Logger2.e("Exception caught", t);
            GeoUtils.showAlertDialog(null, R.string.error, R.string.recorder_error, false);
            recorder.service.onWorkerDone(recorder);
            recorder.pendingEvents.offer(new RecorderMessage(1));
        }
    }

    /**
     * complete counts the bytes of the entries read whole so far. Example: a BREAK, two POINTs and
     * a waypoint named "A" with no icon give 1 + 34 + 34 + (34 + 2 + 1 + 2 + 0) = 108.
     */
    private void load() throws IOException {
        File file = logFile();
        // No log: the lists stay empty and nothing is enqueued.
        if (!file.exists()) {
            return;
        }
        DataInputStream in = new DataInputStream(new BufferedInputStream(new FileInputStream(file)));
        long complete = 0;
        try {
            // Null after a BREAK until the next point arrives, so a BREAK with no points after it
            // leaves no empty segment.
            List points = null;
            while (true) {
                // readByte throws EOFException at the end of the file, which is the only normal
                // way out of this loop.
                byte type = in.readByte();
                if (type == BREAK) {
                    points = null;
                    recorder.enqueue(new RecorderMessage(6), false);
                    complete += 1;
                    continue;
                }
                // Reads the fields in the order write stores them: latitude, longitude, time,
                // altitude flag, altitude.
                GeodesicLatLng point = new GeodesicLatLng(in.readDouble(), in.readDouble(), in.readLong(), in.readBoolean(), in.readDouble());
                if (type == WAYPOINT) {
                    String name = in.readUTF();
                    String icon = in.readUTF();
                    // An empty icon comes back as null, since write saves a null symbol as "".
                    IndexedPoint waypoint = new IndexedPoint(point, name, icon.isEmpty() ? null : icon, (byte) 0);
                    waypoints.add(waypoint);
                    WaypointMessage message = new WaypointMessage(11);
                    message.waypoint = waypoint;
                    recorder.enqueue(message, false);
                    // utfLength gives the bytes writeUTF wrote, so complete lands exactly at this
                    // entry's end.
                    complete += 34 + 2 + utfLength(name) + 2 + utfLength(icon);
                } else {
                    if (points == null) {
                        points = new ArrayList<>();
                        segments.add(new PathSegment2(points));
                    }
                    points.add(point);
                    PointMessage message = new PointMessage(2);
                    message.point = point;
                    recorder.enqueue(message, false);
                    complete += 34;
                }
            }
        } catch (EOFException e) {
            // The end of the log; an entry cut short while it was written is left out and cut off the file.
            if (complete < file.length()) {
                // The log is cut back to the last whole entry, so later appends start at an entry
                // boundary and not after stray bytes.
                RandomAccessFile raf = new RandomAccessFile(file, "rw");
                try {
                    raf.setLength(complete);
                } finally {
                    raf.close();
                }
            }
        } finally {
            // Other IOExceptions pass up to run's catch after the stream is closed.
            in.close();
        }
    }

    /**
     * Counts the bytes of the modified UTF-8 that writeUTF uses: 1 for chars 1 to 0x7F, 2 for char
     * 0 and for chars up to 0x7FF, 3 above, e.g. "é" counts 2.
     */
    private static int utfLength(String s) {
        int length = 0;
        for (int i = 0; i < s.length(); i++) {
            char c = s.charAt(i);
            length += c >= 1 && c <= 0x7F ? 1 : c <= 0x7FF ? 2 : 3;
        }
        return length;
    }

    private static void write(DataOutputStream out, byte type, GeodesicLatLng point) throws IOException {
        out.writeByte(type);
        out.writeDouble(point.latitude);
        out.writeDouble(point.longitude);
        out.writeLong(point.time);
        out.writeBoolean(point.hasAltitude());
        // The altitude double is written even when the flag is false, so every point entry stays
        // 34 bytes.
        out.writeDouble(point.altitude);
    }

    private static void write(DataOutputStream out, IndexedPoint waypoint) throws IOException {
        write(out, WAYPOINT, waypoint.point);
        // A null name or symbol is saved as ""; on load only the symbol is turned back into null.
        out.writeUTF(waypoint.name != null ? waypoint.name : "");
        out.writeUTF(waypoint.symbol != null ? waypoint.symbol : "");
    }

    /**
     * New points and waypoints are appended. A waypoint that deletes (flag 1) or replaces (flag 2)
     * the recorded one with the same time makes the whole log be written again.
     */
    private void append(SegmentMessage message) throws IOException {
        IndexedPoint waypoint = message.waypoint;
        boolean rewrite = false;
        if (waypoint != null && (waypoint.flags & 3) != 0) {
            int index = GeoUtils.lastIndexOfTime(waypoints, waypoint.point.time);
            // If no recorded waypoint has that time, nothing changes and rewrite stays false.
            if (index >= 0) {
                if ((waypoint.flags & 1) != 0) {
                    waypoints.remove(index);
                } else {
                    waypoints.set(index, waypoint);
                }
                rewrite = true;
            }
            // An edit or a delete is never appended as a new entry, whether or not a match was
            // found.
            waypoint = null;
        }
        // Without a rewrite the file is opened for appending; with one it is truncated and written
        // fresh from the lists, which already hold the edit.
        DataOutputStream out = new DataOutputStream(new BufferedOutputStream(new FileOutputStream(logFile(), !rewrite)));
        try {
            if (rewrite) {
                // Each segment is written as a BREAK followed by its points, then all waypoints
                // follow; load rebuilds the same lists from this layout.
                for (Object segment : segments) {
                    out.writeByte(BREAK);
                    for (Object point : ((PathSegment2) segment).points) {
                        write(out, POINT, (GeodesicLatLng) point);
                    }
                }
                for (Object saved : waypoints) {
                    write(out, (IndexedPoint) saved);
                }
            }
            // The batch may be null when the message carries only a waypoint.
            ArrayList batch = message.segments;
            for (int i = 0; batch != null && i < batch.size(); i++) {
                List saved;
                // The first segment of a continued batch extends the last saved one, with no
                // BREAK. Example: saved [s1] with a continued batch [b1, b2] puts b1's points into
                // s1, while b2 gets a BREAK and a new segment.
                if (i == 0 && message.continued && !segments.isEmpty()) {
                    saved = ((PathSegment2) segments.get(segments.size() - 1)).points;
                } else {
                    out.writeByte(BREAK);
                    saved = new ArrayList<>();
                    segments.add(new PathSegment2(saved));
                }
                for (Object point : ((PathSegment2) batch.get(i)).points) {
                    write(out, POINT, (GeodesicLatLng) point);
                    saved.add(point);
                }
            }
            // Only a plain new waypoint gets here, since an edit or a delete set waypoint to null
            // above.
            if (waypoint != null) {
                write(out, waypoint);
                waypoints.add(waypoint);
            }
        } finally {
            // Closing flushes the buffer; an IOException here reaches run's catch and stops the
            // worker.
            out.close();
        }
    }

    /**
     * Makes a new trail of the log, shown on the map in a new colour; the recorder then shows the
     * trail.
     */
    private void saveTrail(TrailMessage message) {
        Handler handler = (Handler) recorder.service.values;
        synchronized (recorder.service) {
            // hasNewSegment stays true for the whole save and is reset in finally; sampleTask is
            // posted after each change.
            recorder.hasNewSegment = true;
        }
        handler.post(recorder.sampleTask);
        try {
            // The list is copied but its segments are shared with the worker's list.
            List tracks = new ArrayList<>(segments);
            if (message.simplify) {
                tracks = GeoUtils.simplifySegments(tracks, SIMPLIFIED_POINTS);
            }
            TrailRepository repository = ((AppContext) recorder.service.host).trailRepository;
            Trail trail = message.trail;
            trail.isShown = true;
            trail.color = GeoUtils.formatColor(repository.pickNewColor());
            repository.createTrail(trail, new Model(null, new ArrayList<>(waypoints), tracks, (byte) 8));
            // The refresh task starts on the main thread: it shows its progress there.
            handler.post(repository::refreshTrailsAsync);
            TrailMessage saved = new TrailMessage(9);
            saved.trail = trail;
            recorder.enqueue(saved, true);
        } catch (Exception e) {
            Logger2.e("Exception caught", e);
            GeoUtils.showAlertDialog(null, R.string.error, R.string.recorder_error, false);
        } finally {
            synchronized (recorder.service) {
                recorder.hasNewSegment = false;
            }
            handler.post(recorder.sampleTask);
        }
    }
}
