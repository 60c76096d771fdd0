/*
 * Supplies the device orientation from the platform's rotation vector sensor: it registers at the
 * UI rate and, on each reading, turns the vector into a rotation matrix for the shared tracker
 * before telling the tracker to update.
 */
package unnamed;

import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorManager;

/** The heading from the rotation vector sensor, which fuses the phone's sensors itself. */
public final class PrimarySensor extends SensorSource {
    public PrimarySensor(SensorOrientationTracker tracker) {
        super(tracker);
    }

    @Override
    public final boolean isAvailable() {
        return tracker.host.sensorManager.getDefaultSensor(Sensor.TYPE_ROTATION_VECTOR) != null;
    }

    @Override
    public final void register() {
        SensorManager sensors = tracker.host.sensorManager;
        sensors.registerListener(this, sensors.getDefaultSensor(Sensor.TYPE_ROTATION_VECTOR), SensorManager.SENSOR_DELAY_UI);
    }

    @Override
    public final void onSensorChanged(SensorEvent event) {
        // Overwrites the tracker's gravityValues array in place with the matrix before onRotation
        // is called.
        SensorManager.getRotationMatrixFromVector(tracker.gravityValues, event.values);
        tracker.onRotation();
    }
}
