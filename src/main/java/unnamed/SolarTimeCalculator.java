/*
 * Computes two instants for one day and location from an approximate sun position, and stores them
 * in riseMillis and setMillis along with an alwaysUp flag. postIfDue later reuses the same fields
 * to decide whether to post a FrameTask to the main handler.
 */
package unnamed;

import android.graphics.SurfaceTexture;

public final class SolarTimeCalculator {
    public static SolarTimeCalculator INSTANCE;
    public long riseMillis;
    public long setMillis;
    public boolean alwaysUp;

    // Approximate solar position for the day containing the given epoch time.
    public final void computeSunTimes(double latitude, double longitude, long time) {
        // Days elapsed since a fixed reference instant, as a float. The same instant is added back
        // when the results are converted to epoch milliseconds.
        float days = (time - 946728000000L) / 8.64E7f;
        float meanAnomaly = 0.01720197f * days + 6.24006f;
        double anomaly = meanAnomaly;
        double center = Math.sin(anomaly) * 0.03341960161924362 + anomaly;
        double center2 = Math.sin(2.0f * meanAnomaly) * 0.00034906598739326 + center;
        double eclipticLongitude = Math.sin(meanAnomaly * 3.0f) * 5.236000106378924E-6 + center2 + 1.796593063 + 3.141592653589793;
        double longitudeOffset = -longitude / 360.0;
        double approxTransit = Math.round(days - 0.0009f - longitudeOffset) + 0.0009f + longitudeOffset;
        double transit = Math.sin(anomaly) * 0.0053 + approxTransit;
        double solarTransit = Math.sin(2.0 * eclipticLongitude) * -0.0069 + transit;
        double declination = Math.asin(Math.sin(eclipticLongitude) * 0.3979486262630266);
        double latitudeRad = latitude * 0.01745329238474369;
        double sinLatitude = Math.sin(latitudeRad);
        double numerator = -0.10452846616578243 - Math.sin(declination) * sinLatitude;
        double cosLatitude = Math.cos(latitudeRad);
        // Values at or beyond plus or minus 1 have no real hour angle. Both of these cases store
        // -1 for both times and differ only in alwaysUp.
        double cosHourAngle = numerator / (Math.cos(declination) * cosLatitude);
        if (cosHourAngle >= 1.0) {
            this.alwaysUp = true;
            this.riseMillis = -1L;
            this.setMillis = -1L;
            return;
        }
        if (cosHourAngle <= -1.0) {
            this.alwaysUp = false;
            this.riseMillis = -1L;
            this.setMillis = -1L;
            return;
        }
        // Hour angle as a fraction of a day. It is added to and subtracted from the transit day to
        // give the two stored times.
        double hourAngleFraction = (float) (Math.acos(cosHourAngle) / 6.283185307179586);
        this.riseMillis = Math.round((solarTransit + hourAngleFraction) * 8.64E7) + 946728000000L;
        this.setMillis = Math.round((solarTransit - hourAngleFraction) * 8.64E7) + 946728000000L;
        // alwaysUp ends false only when time lies after setMillis and before riseMillis.
        if (this.setMillis < time && this.riseMillis > time) {
            this.alwaysUp = false;
            return;
        }
        this.alwaysUp = true;
    }

    public final void postIfDue(SurfaceTexture surfaceTexture, FrameTask frameTask) {
        if (frameTask != null) {
            long l = surfaceTexture.getTimestamp();
            // Skips posting while alwaysUp is false and the frame timestamp is within riseMillis
            // of setMillis. Otherwise it stores the timestamp in setMillis, clears alwaysUp and
            // posts a FrameRunnable.
            if (!this.alwaysUp && Math.abs(l - this.setMillis) < this.riseMillis) {
                return;
            }
            this.alwaysUp = false;
            this.setMillis = l;
            MainHandlerHolder.handler.post(new FrameRunnable(frameTask, (byte) 3));
        }
    }
}
