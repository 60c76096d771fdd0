/*
 * Creates analytics events pre-filled with a copy of the config's default parameters, and sends a
 * "pecr" action event only when the pecrEnabled flag is on.
 */
package unnamed;

import java.util.HashMap;
import java.util.concurrent.ConcurrentHashMap;

public final class EventReporter {
    public final HashMap parameters;
    public final EventSink sink;
    public final EventConfig2 config;
    public EventReporter(EventConfig2 config, EventSink sink) {
        this.config = config;
        // This is a shallow copy, so entries added to parameters later do not alter
        // config.defaults.
        this.parameters = new HashMap(this.config.defaults);
        this.sink = sink;
    }

    public final EventBuilder createEvent() {
        EventBuilder event = new EventBuilder(this);
        ConcurrentHashMap eventParameters = (ConcurrentHashMap) event.values;
        // Each event starts with every reporter parameter. Values put on the event afterwards
        // override these keys for that event only.
        eventParameters.putAll(this.parameters);
        return event;
    }
    public final void reportPecr() {
        ConfigFlag key = FlagKeys.pecrEnabled;
        boolean enabled = (boolean) ConfigHolder2.instance.flags.get(key);

        if (enabled) {
            EventBuilder event = createEvent();
            event.put("action", "pecr");
            event.send();
        }
    }
}
