package unnamed;

import android.os.Handler;
import android.os.Looper;
import android.os.Process;
import android.util.Pair;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import mitador.hikingtrailhk.R;

/**
 * The elevation profile dialog's worker. It computes the profile of the data fragment's trail
 * once (the retained data fragment keeps it), posts TrailProfileUpdater to show it, then waits for
 * the positions touched on the chart, which the chart's listener leaves in slot, and marks them
 * on the chart. The thread runs while thread refers to it; the dialog starts it in onResume and
 * retires it in onPause.
 */
public final class ProfileLoader implements Runnable {
    public final ElevationProfileDialog dialog;
    public final TaskSlot slot = new TaskSlot();
    public final Handler handler = new Handler(Looper.getMainLooper());
    public Thread thread;
    /** The chart's mark (its distance, and no values) that the main thread shows next. */
    public volatile Pair marker;

    public ProfileLoader(ElevationProfileDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void run() {
        Process.setThreadPriority(Process.THREAD_PRIORITY_BACKGROUND);
        ElevationProfileDialog.ElevationDataFragment data = dialog.dataFragment;
        try {
            // A loader of a dialog made again waits here for the one before it, so the profile is
            // computed once.
            synchronized (data) {
                if (data.xValues == null) {
                    try {
                        computeProfile(data);
                    } catch (Throwable ex) {
                        // The dialog then shows that there is no data.
                        data.xValues = data.yValues = data.samples = data.markers = new ArrayList();
                        throw ex;
                    }
                }
            }
            synchronized (this) {
                if (thread != Thread.currentThread()) {
                    return;
                }
            }
            handler.post(new TrailProfileUpdater(this));
            while (true) {
                synchronized (this) {
                    while (thread == Thread.currentThread() && slot.get() == null) {
                        wait();
                    }
                    if (thread != Thread.currentThread()) {
                        return;
                    }
                }
                Range2 request;
                synchronized (slot) {
                    request = (Range2) slot.value;
                    slot.value = null;
                }
                // A null position (no finger down) removes the mark.
                marker = new Pair(request.lowerBound, null);
                handler.post(new DispatchRunnable(this, (byte) 7));
            }
        } catch (Throwable ex) {
            handler.post(new TrailProfileUpdater(this));
            Logger2.error("Exception caught", ex);
            GeoUtils.showAlertDialog(null, R.string.error, R.string.error_loading_elevation_data, false);
        }
    }

    /**
     * Reads the trail's tracks into profilePoints unless points are there, then measures them along
     * the elevation data and along the recorded heights. The data fragment's fields hold (see
     * TrailProfileUpdater, which shows them): distance = horizontal length, minElevation = slope
     * length, maxElevation/descent = lowest/highest elevation, ascent/avgGrade = gain/loss; and of
     * the recorded heights startAltitude = slope length, endAltitude/gainRate = lowest/highest,
     * lossRate/slope = gain/loss, startTime = the time of the first timed point. xValues/yValues
     * are the profile, samples/markers the recorded heights, both as distance/height.
     */
    public final void computeProfile(ElevationProfileDialog.ElevationDataFragment data) throws IOException {
        if (data.profilePoints == null) {
            ArrayList segments = new ArrayList();
            Model model = dialog.appContext.trailRepository.readTrail(data.trail);
            if (model.tracks != null) {
                for (PathSegment2 segment : (List<PathSegment2>) model.tracks) {
                    if (segment != null && segment.points != null) {
                        segments.add(segment.points);
                    }
                }
            }
            data.profilePoints = segments;
        }
        ArrayList xs = new ArrayList(), ys = new ArrayList(), recordedXs = new ArrayList(), recordedYs = new ArrayList();
        Double[] computed;
        ElevationReader reader = new ElevationReader(GeoUtils.copyAssetToExternal(dialog.appContext.application, "maps/hk.ele"));
        try {
            computed = measure(data.profilePoints, reader, xs, ys);
        } finally {
            reader.close();
        }
        Double[] recorded = measure(data.profilePoints, null, recordedXs, recordedYs);
        Long startTime = null;
        for (List points : (List<List>) data.profilePoints) {
            for (GeodesicLatLng point : (List<GeodesicLatLng>) points) {
                if (startTime == null && point != null && point.time > 0) {
                    startTime = point.time;
                }
            }
        }
        data.distance = computed[0];
        data.minElevation = computed[1];
        data.maxElevation = computed[2];
        data.descent = computed[3];
        data.ascent = computed[4];
        data.avgGrade = computed[5];
        data.loaded = !recordedXs.isEmpty();
        data.startAltitude = recorded[1];
        data.endAltitude = recorded[2];
        data.gainRate = recorded[3];
        data.lossRate = recorded[4];
        data.slope = recorded[5];
        data.startTime = startTime;
        data.samples = recordedXs;
        data.markers = recordedYs;
        data.yValues = ys;
        data.xValues = xs;
    }

    /**
     * Walks each list of points, every 20 m along the elevation data when a reader is given, else
     * point by point with the recorded heights, and adds each known height with its distance along
     * the way to xs/ys. Returns {horizontal length, slope length, lowest, highest, gain, loss} in
     * metres. Gaps between the lists add no distance; gain and loss count only between neighbours
     * that both have a height. A value that cannot be known is null.
     */
    public static Double[] measure(List segments, ElevationReader reader, ArrayList xs, ArrayList ys) throws IOException {
        Double length = null, slopeLength = null, lowest = null, highest = null, gain = null, loss = null;
        for (List points : (List<List>) segments) {
            GeodesicLatLng previous = null;
            Double previousHeight = null;
            for (Object item : reader != null ? GeoUtils.densifyPath(points) : points) {
                GeodesicLatLng point = (GeodesicLatLng) item;
                if (point == null) {
                    continue;
                }
                Double height = reader != null ? reader.interpolate(point) : point.hasAltitude() ? Double.valueOf(point.altitude) : null;
                if (length == null) {
                    length = slopeLength = 0.0;
                }
                if (previous != null) {
                    double step = previous.vector.angleTo(point.vector) * 6.371009E06;
                    length += step;
                    if (height != null && previousHeight != null) {
                        double rise = height - previousHeight;
                        slopeLength += Math.hypot(step, rise);
                        if (gain == null) {
                            gain = loss = 0.0;
                        }
                        if (rise > 0) {
                            gain += rise;
                        } else {
                            loss -= rise;
                        }
                    } else {
                        slopeLength += step;
                    }
                }
                if (height != null) {
                    xs.add(length);
                    ys.add(height);
                    lowest = lowest == null ? height : Math.min(lowest, height);
                    highest = highest == null ? height : Math.max(highest, height);
                }
                previous = point;
                previousHeight = height;
            }
        }
        return new Double[]{length, slopeLength, lowest, highest, gain, loss};
    }
}
