/*
 * Runs one loader call for a key and its arguments, then posts a follow-up runnable to the main
 * thread; the task adds itself to the pending list as soon as it is built.
 */
package unnamed;

public final class LoadTask2 extends BaseTask {
    public final WindowHost owner;
    public final String[] args;
    public final DataLoader loader;
    public final String key;

    public LoadTask2(WindowHost owner, DataLoader loader, String key, String[] args) {
        super((byte) 8);
        this.owner = owner;
        this.loader = loader;
        this.key = key;
        this.args = args;
        Clock.instance.taskRegistry.pendingTasks.add(this);
    }

    @Override
    public final void doWork() {
        try {
            this.loader.load(key, args);
        }
        finally {
            // Posted in finally so that the main thread is told even when load throws.
            MainThread.handler.post(new TaskRunnable(this, (byte) 26));
        }
    }

    @Override
    public final TaskFuture start() {
        // Only background loaders go to the background executor, and only while the async flag is
        // on.
        if(((Boolean)ConfigHolder2.instance.flags.get(FlagKeys.ASYNC_LOAD)) && this.loader instanceof BackgroundLoader) {
            return TaskExecutors.background.submit(new LoadCallable(this, (byte) 5));
        }

        return super.start();
    }
}
