/*
 * Holds a stored boolean, a flag and a level, with an AtomicBoolean recording whether the boolean
 * has been set. resolve reads them while holding the instance lock.
 */
package unnamed;

import java.util.concurrent.atomic.AtomicBoolean;

public final class ToggleState {
    public boolean storedValue;
    public boolean storedFlag;
    public float storedLevel;
    public final AtomicBoolean hasStoredValue;

    public ToggleState() {
        this.storedValue = false;
        this.storedFlag = false;
        this.storedLevel = 0.0F;
        this.hasStoredValue = new AtomicBoolean(false);
    }

    // Returns the stored value once one is set, otherwise the fallback.
    public final synchronized boolean resolve(boolean fallback) {
        boolean result = fallback;
        // Until hasStoredValue is set, as on a fresh instance, resolve(true) returns true even
        // though storedValue is false.
        if (this.hasStoredValue.get()) {
            result = this.storedValue;
        }

        return result;
    }
}
