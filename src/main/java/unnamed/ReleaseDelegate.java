/*
 * Forwards release to the owner's target, read again at each call.
 */
package unnamed;

public final class ReleaseDelegate
	implements Releasable {

	public final ReleaseOwner owner;

	@Override
	public final void release() {
		this.owner.target.release();
	}

	public ReleaseDelegate(ReleaseOwner owner) {
		this.owner = owner;
	}
}
