/*
 * Concrete SplitIteratorBase that passes both constructor arguments straight to its base.
 */
package unnamed;

public final class SplitIterator extends SplitIteratorBase {
    public SplitIterator(DialogTask dialogTask, CharSequence charSequence) {
        super(dialogTask, charSequence);
    }
}
