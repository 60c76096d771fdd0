/*
 * Binds one task holder to its input, output and options so the handler can be invoked later in
 * two ways. As a runnable it calls prepare; as a converter it ignores its argument and returns the
 * result of execute.
 */
package unnamed;

public final class TaskRunner2 implements ObjectConverter, ThrowingRunnable {

    public final TaskHolder executor;

    public final MotionData input;

    public final MotionResult output;

    public final RunOptions options;

    public TaskRunner2(TaskHolder executor, MotionData input, MotionResult output, RunOptions options) {
        this.executor = executor;
        this.input = input;
        this.output = output;
        this.options = options;
    }

    @Override
    public final void run() throws TaskException {
        ((TaskHandler) executor.handler).prepare(input, output, options);
    }

    @Override
    public final Object convert(Object value) throws ConversionException, TaskException {
        return ((TaskHandler) executor.handler).execute(input, output, options);
    }

}
