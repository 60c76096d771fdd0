package unnamed;

import android.hardware.Sensor;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

/** A way to read the phone's heading from its sensors, for SensorOrientationTracker. */
public abstract class SensorSource implements SensorEventListener {
    public final SensorOrientationTracker tracker;

    public SensorSource(SensorOrientationTracker tracker) {
        this.tracker = tracker;
    }

    public abstract boolean isAvailable();

    public abstract void register();

    public final void unregister() {
        tracker.host.sensorManager.unregisterListener(this);
    }

    /** Medium or high accuracy counts as accurate; low or unreliable asks for a calibration. */
    @Override
    public final void onAccuracyChanged(Sensor sensor, int accuracy) {
        tracker.onAccuracy(accuracy >= SensorManager.SENSOR_STATUS_ACCURACY_MEDIUM);
    }
}
