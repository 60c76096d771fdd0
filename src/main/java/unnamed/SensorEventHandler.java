/*
 * Routes every sensor reading to the subclass's handleEvent and ignores accuracy changes; both
 * listener methods are final.
 */
package unnamed;

import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;

public abstract class SensorEventHandler implements SensorEventListener {
	@Override
	public final void onAccuracyChanged(Sensor sensor, int accuracy) {
		//Not implemented
	}

	@Override
	public final void onSensorChanged(final SensorEvent event) {
		handleEvent(event);
	}

	/**
	 * Implement method to handle {@link SensorEvent}.
	 */
	public abstract void handleEvent(SensorEvent event);
}
