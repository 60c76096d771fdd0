/*
 * Keeps a compass heading from the device sensors and tells listeners when the heading moves by a
 * 15 degree step or when accuracy changes. start creates the primary and fallback sources once,
 * picks one and registers it. stop unregisters the source and resets state so the next reading
 * counts as the first. A rotation matrix passed in through onRotation goes to updateAzimuth, which
 * remaps it for display rotation and tilt and rounds the heading to whole degrees. notifyListeners
 * copies the listener list under the registry's lock and dispatches outside that lock.
 */
package unnamed;

import android.hardware.SensorManager;
import android.view.Display;

import java.util.ArrayList;

/**
 * Tracks sensor updates.
 */
public final class SensorOrientationTracker {
    /**
     * Last heading in whole degrees, from 0 to 359 after normalizing.
     */
    public int lastAzimuth;
    /**
     * Holds the input rotation matrix; every remap reads from it, so it is never overwritten here.
     */
    public float[] gravityValues;
    /**
     * Output of each remap, which then feeds getOrientation.
     */
    public float[] rotationMatrix;
    /**
     * Filled by getOrientation with azimuth, pitch and roll in radians, in that order.
     */
    public float[] orientationValues;
    public boolean accelerometerReady;
    public boolean enabled;
    public boolean registered;
    /**
     * False until the first reading after start or stop, and that reading always counts as a
     * change.
     */
    public boolean initialized;
    /** False while the sensors report a low accuracy: the compass then asks for a calibration. */
    public boolean accurate = true;

    public SensorSource currentSensor;
    public FallbackSensor fallbackSensor;
    public PrimarySensor primarySensor;
    public AppContext host;
    public ListenerRegistry provider;
    public ApiHelper listenerHub;


    /**
     * Picks the sensor source to use, preferring the primary one over the fallback.
     *
     * @return {@code true} if the chosen source is available.
     */
    public final boolean selectSensor() {
        FallbackSensor gyroscopeSensor = this.fallbackSensor;
        PrimarySensor rotationSensor = this.primarySensor;
        // Once a source is chosen it stays; later calls only ask whether it is still available.
        if (this.currentSensor != null) {
            return this.currentSensor.isAvailable();
        } else if (rotationSensor.isAvailable()) {
            this.currentSensor = rotationSensor;
        } else if (gyroscopeSensor.isAvailable()) {
            this.currentSensor = gyroscopeSensor;
        } else {
            // With neither source available, the primary is kept as current, so later calls
            // recheck only the primary.
            this.currentSensor = rotationSensor;
            return false;
        }
        return true;
    }

    /**
     * Recomputes the azimuth, remapping the rotation matrix for the display rotation and the
     * device tilt.
     *
     * @return {@code true} on the first reading or when the azimuth moved to another 15 degree step.
     */
    public final boolean updateAzimuth() {
        int orientation;
        float[] gravityValue = this.gravityValues;
        float[] orientationValue = this.orientationValues;
        float[] rotationValue = this.rotationMatrix;
        AppContext uiThreadHandler = this.host;
        Display display = uiThreadHandler.windowManager.getDefaultDisplay();
        // Display rotations 0 to 3 mean 0, 90, 180 and 270 degrees. The SensorManager axis
        // constants 1 to 3 are X, Y and Z, and 129 to 131 are their negatives. The default case
        // handles rotation 0 and keeps X and Y as they are.
        switch (display.getRotation()) {
            case 1:
                orientation = 129;
                SensorManager.remapCoordinateSystem(
                        gravityValue, 2, orientation, rotationValue);
                break;
            case 2:
                orientation = 130;
                SensorManager.remapCoordinateSystem(
                        gravityValue, 129, orientation, rotationValue);
                break;
            case 3:
                orientation = 1;
                SensorManager.remapCoordinateSystem(
                        gravityValue, 130, orientation, rotationValue);
                break;
            default:
                orientation = 2;
                SensorManager.remapCoordinateSystem(
                        gravityValue, 1, orientation, rotationValue);
                break;
        }
        // This first pass gives the pitch and roll used to pick any second remap.
        SensorManager.getOrientation(rotationValue, orientationValue);
        double pitch = orientationValue[1];
        double pitchThreshold = Math.PI / 4;
        // Each tilt branch remaps again from the unchanged input matrix and replaces the first
        // result. Here pitch is below minus 45 degrees, and the default case maps X and Z.
        if (pitch < -pitchThreshold) {
            Display display2 = uiThreadHandler.windowManager.getDefaultDisplay();
            int orientation2;
            switch (display2.getRotation()) {
                case 1:
                    orientation = 129;
                    orientation2 = 3;
                    SensorManager.remapCoordinateSystem(
                            gravityValue, orientation2, orientation, rotationValue);
                    break;
                case 2:
                    orientation = 131;
                    orientation2 = 129;
                    SensorManager.remapCoordinateSystem(
                            gravityValue, orientation2, orientation, rotationValue);
                    break;
                case 3:
                    orientation = 1;
                    orientation2 = 131;
                    SensorManager.remapCoordinateSystem(
                            gravityValue, orientation2, orientation, rotationValue);
                    break;
                default:
                    orientation = 3;
                    orientation2 = 1;
                    SensorManager.remapCoordinateSystem(
                            gravityValue, orientation2, orientation, rotationValue);
                    break;
            }
            SensorManager.getOrientation(rotationValue, orientationValue);
        } else if (pitch > pitchThreshold) {
            Display display2 = uiThreadHandler.windowManager.getDefaultDisplay();
            switch (display2.getRotation()) {
                case 1:
                    orientation = 129;
                    int orientation3 = 131;
                    SensorManager.remapCoordinateSystem(
                            gravityValue, orientation3, orientation, rotationValue);
                    break;
                case 2:
                    orientation = 3;
                    int orientation4 = 129;
                    SensorManager.remapCoordinateSystem(
                            gravityValue, orientation4, orientation, rotationValue);
                    break;
                case 3:
                    orientation = 1;
                    int orientation5 = 3;
                    SensorManager.remapCoordinateSystem(
                            gravityValue, orientation5, orientation, rotationValue);
                    break;
                default:
                    orientation = 131;
                    int orientation6 = 1;
                    SensorManager.remapCoordinateSystem(
                            gravityValue, orientation6, orientation, rotationValue);
                    break;
            }
            SensorManager.getOrientation(rotationValue, orientationValue);
        } else if (Math.abs(orientationValue[2]) > pitchThreshold + (Math.PI / 4)) {
            Display display2 = uiThreadHandler.windowManager.getDefaultDisplay();
            int orientation7;
            switch (display2.getRotation()) {
                case 1:
                    int orientation8 = 130;
                    orientation7 = 129;
                    SensorManager.remapCoordinateSystem(
                            gravityValue, orientation8, orientation7, rotationValue);
                    break;
                case 2:
                    orientation7 = 2;
                    int orientation9 = 129;
                    SensorManager.remapCoordinateSystem(
                            gravityValue, orientation9, orientation7, rotationValue);
                    break;
                case 3:
                    orientation7 = 1;
                    int orientation10 = 2;
                    SensorManager.remapCoordinateSystem(
                            gravityValue, orientation10, orientation7, rotationValue);
                    break;
                default:
                    orientation7 = 130;
                    int orientation11 = 1;
                    SensorManager.remapCoordinateSystem(
                            gravityValue, orientation11, orientation7, rotationValue);
                    break;
            }
            SensorManager.getOrientation(rotationValue, orientationValue);
        }
        // Example: an azimuth of -0.5 radians is about -28.6 degrees, which rounds to -29 and
        // becomes 331.
        int azimuth = (int) Math.round(Math.toDegrees(orientationValue[0]));
        if (azimuth < 0) {
            azimuth += 360;
        } else if (azimuth >= 360) {
            azimuth -= 360;
        }
        boolean changed = !initialized ||
                Math.round(lastAzimuth / 15f) * 15 != Math.round(azimuth / 15f) * 15;
        lastAzimuth = azimuth;
        initialized = true;
        return changed;
    }

    /** Starts reading the heading from the best sensors the phone has. */
    public final void start() {
        // Both sources are created together on the first start and reused afterwards.
        if (primarySensor == null) {
            primarySensor = new PrimarySensor(this);
            fallbackSensor = new FallbackSensor(this);
        }
        // A second start while registered does nothing. If no source is available, nothing
        // registers and registered stays false.
        if (!registered && selectSensor()) {
            currentSensor.register();
            registered = true;
        }
    }

    public final void stop() {
        if (registered) {
            currentSensor.unregister();
            registered = false;
            // Clearing initialized makes the first reading after a restart report a change.
            // Resetting accurate to true means a restart does not carry over the calibration
            // state.
            initialized = false;
            accelerometerReady = false;
            fallbackSensor.magnetometerReady = false;
            accurate = true;
        }
    }

    /** A new rotation matrix is in gravityValues: the listeners hear of each 15 degree step. */
    public final void onRotation() {
        if (updateAzimuth()) {
            notifyListeners();
        }
    }

    public final void onAccuracy(boolean accurate) {
        // Listeners hear only of a change, not of repeated reports of the same accuracy.
        if (this.accurate != accurate) {
            this.accurate = accurate;
            notifyListeners();
        }
    }

    /** Each listener is a TypedValue2 that ApiHelper hands to the compass or the calibration dialog. */
    public final void notifyListeners() {
        ArrayList listeners;
        synchronized (provider) {
            // The copy lets dispatch run without holding the registry's lock, so listeners may
            // register or unregister while it runs.
            listeners = new ArrayList(provider.listeners);
        }
        for (Object listener : listeners) {
            ApiHelper.TYPE_ONE.dispatch(listener);
        }
    }
}
