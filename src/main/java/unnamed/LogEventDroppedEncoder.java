/*
 * Writes a DroppedEvents record into an EncoderContext as two fields: the dropped count under tag
 * 1 and the reason under tag 3. The field descriptors are built once in a static block and shared
 * by the single INSTANCE.
 */
package unnamed;

import java.io.IOException;
import java.util.Collections;
import java.util.HashMap;

public final class LogEventDroppedEncoder implements ValueEncoder {

	public static final LogEventDroppedEncoder INSTANCE = new LogEventDroppedEncoder();

	public static final FieldInfo EVENTS_DROPPED_COUNT;
	public static final FieldInfo REASON;

	static {
		// Each descriptor's property map links ProtoField to its tag. It is copied before being
		// wrapped as unmodifiable, so later changes to the local map cannot reach it.
		ProtoFieldValue countTag = new ProtoFieldValue(1);
		HashMap countProperties = new HashMap();
		countProperties.put(ProtoField.class, countTag);
		EVENTS_DROPPED_COUNT = new FieldInfo("eventsDroppedCount", Collections.unmodifiableMap(new HashMap(countProperties)));

		ProtoFieldValue reasonTag = new ProtoFieldValue(3);
		HashMap reasonProperties = new HashMap();
		reasonProperties.put(ProtoField.class, reasonTag);
		REASON = new FieldInfo("reason", Collections.unmodifiableMap(new HashMap(reasonProperties)));
	}

	@Override
	public final void encode(Object obj, Object obj2) throws IOException {
		// Both casts throw ClassCastException when given other types.
		DroppedEvents events = (DroppedEvents) obj;
		EncoderContext context = (EncoderContext) obj2;
		context.addNumber(EVENTS_DROPPED_COUNT, events.droppedCount);
		context.addObject(REASON, events.reason);
	}
}
