/*
 * When cleared, empties the shared queue by nulling each filled slot and resetting its size. Then,
 * if anything was queued, it throws the first entry converted to a throwable.
 */
package unnamed;

public class FailureCollector extends CloseableRegistry {
	public static final ApplicationKey KEY = new ApplicationKey((byte) 21);

	public final ObjectStack queue = new ObjectStack();

	@Override
	public final void onCleared() {
		ObjectStack queue = this.queue;
		int size = queue.size;
		Object[] elements = queue.elements;
		Object first = size > 0 ? elements[0] : null;
		for (int i = 0; i < size; ++i) {
			elements[i] = null;
		}
		queue.size = 0;
		if (size > 0) {
			throw StringUtils2.asThrowable(first);
		}
	}
}
