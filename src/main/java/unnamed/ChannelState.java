/*
 * Reduces a ChannelStatus to a kind code plus mode and level; only kind 3 counts as terminal.
 */
package unnamed;

public final class ChannelState {
	public final byte kind;
	public final int mode;
	public final int level;

	public ChannelState(int kind, int mode, int level) {
		this.kind = (byte) kind;
		this.mode = mode;
		this.level = level;
	}

	public static ChannelState fromStatus(ChannelStatus status) {
		// Closed beats stopped, which beats idle; only the remaining kind 1 keeps the status's
		// mode and level.
		return status.closed ? new ChannelState(3, 0, 0)
				: status.stopped ? new ChannelState(2, 0, 0)
					: status.idle ? new ChannelState(0, 0, 0)
						: new ChannelState(1, status.mode, status.level);
	}

	public final boolean isTerminal() {
		return kind == 3;
	}
}
