package unnamed;

/**
 * Adds one accessor returning a StateRegistry to ComponentOwner.
 */
public interface ValueProvider extends ComponentOwner {
	StateRegistry getValue();
}
