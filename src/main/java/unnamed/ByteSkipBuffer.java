/*
 * Consumes a ByteBuffer's rest when mode is 0.
 */
package unnamed;

import java.nio.ByteBuffer;

public final class ByteSkipBuffer extends ex4 {
	public final byte mode;

	public ByteSkipBuffer(String type, byte mode) {
		super(type);
		this.mode = mode;
	}

	private void skipPayload(ByteBuffer byteBuffer) { }

	@Override
	public final void b(ByteBuffer byteBuffer) {
		switch (mode) {
			case 0:
				// Moves the position to the limit, skipping all remaining bytes unread.
				byteBuffer.position(byteBuffer.position() + byteBuffer.remaining());
				break;
			default:
				break;
		}
	}
}
