/*
 * Computes a rotation matrix from raw accelerometer and magnetometer readings for a
 * SensorOrientationTracker, which owns the output array and the accelerometer flag. isAvailable
 * checks that both sensors exist, and register subscribes this listener to each at UI rate. Each
 * event fills its half of the input, and once both halves have arrived the tracker is told of
 * every new matrix.
 */
package unnamed;

import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorManager;

/** The heading from the accelerometer and the magnetometer, where there is no rotation vector. */
public final class FallbackSensor extends SensorSource {
    /**
     * The last reading of each sensor is kept between events, because each event carries only one
     * sensor's three values.
     */
    public final float[] gravity = new float[3];
    public final float[] geomagnetic = new float[3];
    /**
     * Set by the first magnetometer event. The matching accelerometer flag lives on the tracker
     * instead.
     */
    public boolean magnetometerReady;

    public FallbackSensor(SensorOrientationTracker tracker) {
        super(tracker);
    }

    @Override
    public final boolean isAvailable() {
        SensorManager sensors = tracker.host.sensorManager;
        return sensors.getDefaultSensor(Sensor.TYPE_ACCELEROMETER) != null
                && sensors.getDefaultSensor(Sensor.TYPE_MAGNETIC_FIELD) != null;
    }

    @Override
    public final void register() {
        SensorManager sensors = tracker.host.sensorManager;
        sensors.registerListener(this, sensors.getDefaultSensor(Sensor.TYPE_ACCELEROMETER), SensorManager.SENSOR_DELAY_UI);
        sensors.registerListener(this, sensors.getDefaultSensor(Sensor.TYPE_MAGNETIC_FIELD), SensorManager.SENSOR_DELAY_UI);
    }

    /** A heading needs one reading of each sensor; later readings update their half. */
    @Override
    public final void onSensorChanged(SensorEvent event) {
        // Only the accelerometer and the magnetometer are registered, so any other event is taken
        // as a magnetometer reading.
        if (event.sensor.getType() == Sensor.TYPE_ACCELEROMETER) {
            System.arraycopy(event.values, 0, gravity, 0, 3);
            tracker.accelerometerReady = true;
        } else {
            System.arraycopy(event.values, 0, geomagnetic, 0, 3);
            magnetometerReady = true;
        }
        // The matrix is written into tracker.gravityValues. When getRotationMatrix returns false
        // for these readings, onRotation is not called.
        if (tracker.accelerometerReady && magnetometerReady
                && SensorManager.getRotationMatrix(tracker.gravityValues, null, gravity, geomagnetic)) {
            tracker.onRotation();
        }
    }
}
