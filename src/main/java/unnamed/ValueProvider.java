package unnamed;

/**
 * Adds one accessor returning a SavedStateRegistry to LifecycleOwner.
 */
public interface ValueProvider extends androidx.lifecycle.LifecycleOwner {
	androidx.savedstate.SavedStateRegistry getValue();
}
