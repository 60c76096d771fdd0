package unnamed;

import java.util.ArrayList;

/**
 * How locations are shown (AlertSettings.mapHolder): the coordinate format that the settings
 * dialog hands on after the setting changed, and the listeners that are told when it changes.
 */
public final class LocationDisplay {
    public final ListenerRegistry listeners = new ListenerRegistry((byte) 0);
    public String coordinateFormat;

    public final void registerLocationDisplayChangedListener(Runnable listener) {
        this.listeners.addListener(listener);
    }

    public final void unregisterLocationDisplayChangedListener(Runnable listener) {
        this.listeners.removeListener(listener);
    }

    /**
     * Takes the format and tells the listeners when it differs from the one held.
     */
    public final void setCoordinateFormat(String format) {
        if (GeoUtils.objectsEqual(this.coordinateFormat, format)) {
            return;
        }
        this.coordinateFormat = format;
        // A listener may unregister itself while being told, so a copy is walked.
        ArrayList listeners;
        synchronized (this.listeners) {
            listeners = new ArrayList(this.listeners.listeners);
        }
        for (Object listener : listeners) {
            ((Runnable) listener).run();
        }
    }
}
