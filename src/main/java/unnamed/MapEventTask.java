/*
 * Runnable that sends one event through the event dispatcher of the player reached through the
 * host's callback, with the event code and payload chosen by mode. Every mode except 1 stamps the
 * event with the dispatcher's current event time. Mode 1 uses the event time of the dispatcher's
 * reading period.
 */
package unnamed;

public final class MapEventTask implements Runnable {
    public final byte mode;
    public final FeatureCollector host;

    /**
     * Fixes mode 1, the reading-period event.
     */
    public MapEventTask(int code, long timestamp, FeatureCollector host) {
        this.mode = (byte) 1;
        this.host = host;
    }

    /**
     * Fixes mode 0.
     */
    public MapEventTask(FeatureCollector host, String tail, long k, long j) {
        this.mode = (byte) 0;
        this.host = host;
    }

    @Override
    public final void run() {
        byte mode = this.mode;
        // Each case casts host.callback to PlayerCallback, so a host with any other callback type
        // fails with ClassCastException.
        FeatureCollector host = this.host;
        switch (mode) {
            case 0:
                String str = Constants.label;
                EventDispatcher dispatcher = ((PlayerCallback) host.callback).player.eventDispatcher;
                dispatcher.send(dispatcher.currentEventTime(), 1016, new SwitchTask((byte) 1));
                break;
            case 1:
                String str2 = Constants.label;
                EventDispatcher dispatcher2 = ((PlayerCallback) host.callback).player.eventDispatcher;
                // Unlike the other cases, this one uses the event time of the period being read
                // and not the current event time.
                dispatcher2.send(dispatcher2.eventTimeFor((PeriodId) dispatcher2.periodQueue.readingPeriod), 1021,
                        new SwitchTask((byte) 2));
                break;
            case 2:
                String str3 = Constants.label;
                EventDispatcher dispatcher3 = ((PlayerCallback) host.callback).player.eventDispatcher;
                dispatcher3.send(dispatcher3.currentEventTime(), 1019, new EventTask((byte) 2));
                break;
            case 3:
                String str4 = Constants.label;
                EventDispatcher dispatcher4 = ((PlayerCallback) host.callback).player.eventDispatcher;
                dispatcher4.send(dispatcher4.currentEventTime(), 1030, new EventTask((byte) 3));
                break;
            default:
                String str5 = Constants.label;
                EventDispatcher dispatcher5 = ((PlayerCallback) host.callback).player.eventDispatcher;
                dispatcher5.send(dispatcher5.currentEventTime(), 1015, new EventCall((byte) 1));
                break;
        }
    }

    /**
     * Lets the caller choose the mode; any value other than 0 to 3 sends the default event.
     */
    public MapEventTask(FeatureCollector host, Object obj, byte b) {
        this.mode = b;
        this.host = host;
    }
}
