package unnamed;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayDeque;
import java.util.Arrays;

public abstract class InputStreams {
	public static final int ZERO = 0;
	/**
	 * Upper bound on the total number of bytes read into memory.
	 */
	private static final int MAX_BUFFER_SIZE = Integer.MAX_VALUE - 8;

	/**
	 * Size of the first buffer.
	 *
	 * @see #computeNextBufferSize(int)
	 * @see #readAllBytes(InputStream)
	 */
	private static final int DEFAULT_BUFFER_SIZE = 128;

	/**
	 * Reads all bytes from the specified input stream into a byte array.
	 *
	 * @param stream the stream to read from
	 * @return a byte array containing all bytes read from the stream
	 * @throws IOException          if an I/O error occurs when reading data from the input stream
	 * @throws OutOfMemoryError     if the input stream is too large/big to fit into a byte array
	 * @throws NullPointerException if the specified input stream is {@code null}
	 */
	public static byte[] readAllBytes(InputStream stream) throws IOException {
		// getClass() throws NullPointerException for a null stream before any buffer is allocated.
		stream.getClass();

		int currentBufferSize = DEFAULT_BUFFER_SIZE;
		ArrayDeque<byte[]> bufferPool = new ArrayDeque<>(20);
		int totalBufferSize = 0;

		// Chunk sizes are clipped to what is left under MAX_BUFFER_SIZE, so the total never goes
		// past that cap.
		while (totalBufferSize < MAX_BUFFER_SIZE) {
			final int energyLeft = MAX_BUFFER_SIZE - totalBufferSize;
			// Chunks grow 128, 512, 2048, 8192, 16384, 32768 and so on; every chunk except the
			// last is filled completely.
			final int nextBufferSize = Math.min(currentBufferSize, energyLeft);
			final byte[] nextBuffer = new byte[nextBufferSize];
			bufferPool.add(nextBuffer);
			for (int readerOffset = 0; readerOffset < nextBufferSize; ) {
				final int amountRead = stream.read(nextBuffer, readerOffset, nextBufferSize - readerOffset);
				if (amountRead == -1) {
					// On end of stream the last chunk may be only partly filled; only
					// totalBufferSize bytes are copied out.
					return combineChunks(bufferPool, totalBufferSize);
				}
				readerOffset += amountRead;
				totalBufferSize += amountRead;
			}
			currentBufferSize = computeNextBufferSize(currentBufferSize);
		}

		// At the cap, one more read tells input that fits exactly from input that is too large.
		if (stream.read() != -1) {
			throw new OutOfMemoryError("input is too large to fit in a byte array");
		}

		return combineChunks(bufferPool, MAX_BUFFER_SIZE);
	}

	/**
	 * Quadruples below 4096 and doubles from there on. The long product is saturated, so int
	 * overflow cannot make the size negative.
	 */
	private static int computeNextBufferSize(int currentBufferSize) {
		return IntCasts.saturatedCast((long) currentBufferSize * (currentBufferSize < 4096 ? 4 : 2));
	}

	/**
	 * Chunks must be in read order and together hold at least byteCount bytes. Chunks are taken
	 * out of the deque as they are copied.
	 */
	public static byte[] combineChunks(ArrayDeque<byte[]> chunks, int byteCount) {
		if (chunks.isEmpty()) {
			return new byte[0];
		}

		final byte[] firstChunk = chunks.remove();
		final int firstChunkSize = firstChunk.length;
		// A single exactly full chunk is returned as it is, with no copy.
		if (firstChunkSize == byteCount) {
			return firstChunk;
		}

		final byte[] result = Arrays.copyOf(firstChunk, byteCount);
		int remainingBytes = byteCount - firstChunkSize;
		for (; remainingBytes > 0; ) {
			final byte[] nextChunk = chunks.remove();
			final int copyLength = Math.min(remainingBytes, nextChunk.length);
			System.arraycopy(nextChunk, 0, result, byteCount - remainingBytes, copyLength);
			remainingBytes -= copyLength;
		}
		return result;
	}
}
