/*
 * Stores the value passed to n in result, sets the top bit of label while keeping its lower bits,
 * then re-enters owner.run with this same object and returns whatever run returns.
 */
package unnamed;

public final class ResumeContinuation extends lm {

    public Object result;
    public int label;
    public final ContinuationOwner owner;
    public KeyTemplateHolder resultHolder;

    public ResumeContinuation(ContinuationOwner owner, lm completion) {
        super(completion);
        this.owner = owner;
    }

    @Override
    public final Object n(Object result) {
        this.result = result;
        label |= Integer.MIN_VALUE;
        return owner.run(this);
    }
}
