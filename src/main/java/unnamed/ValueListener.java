/*
 * Callback that receives a boolean result when a value changes.
 */
package unnamed;

public interface ValueListener {
	void onValueChanged(boolean result);
}
