/*
 * Reads a volatile int size through Unsafe at a field offset resolved once at class load. Any
 * lookup failure is rethrown unchecked through a generic cast.
 */
package unnamed;

public abstract class VolatileSizeHolder
{
	public static final long sizeOffset;
	private volatile int _size$volatile;
	public final int size() {
		return UnsafeHolder.a.getIntVolatile(this, sizeOffset);
	}
	public final void checkNotPositive(int expectedSize) {
		if (expectedSize > 0) {
			// throw null raises NullPointerException for any positive expectedSize.
			throw null;
		}
	}
	public final void rejectRange(int fromIndex, int toIndex) {
		// Throws NullPointerException for any arguments.
		throw null;
	}
	static {
		try {
			sizeOffset = UnsafeHolder.a.objectFieldOffset(VolatileSizeHolder.class.getDeclaredField("_size$volatile"));
		}
		catch (Throwable e) {
			throw rethrow(e);
		}
	}
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
		throw (T)thrown;
	}
}
