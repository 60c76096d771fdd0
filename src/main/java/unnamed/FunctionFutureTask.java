/*
 * Completes a future by applying a ValueTransform function to the input future's result and
 * passing whatever it returns to set.
 */
package unnamed;

public final class FunctionFutureTask
	extends AbstractFutureTask {

	@Override
	public final void setResult(Object result) {
		this.set(result);
	}

	@Override
	public final Object applyFunction(Object function, Object result) {
		return ((ValueTransform) function).apply(result);
	}

	public FunctionFutureTask(CallbackFuture inputFuture, Object fn) {
		super(inputFuture, fn);
	}
}
