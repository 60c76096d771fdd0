/*
 * Receives ad lifecycle callbacks and forwards each one to a handler reached through one of three
 * fields, doing nothing when that field is null. Click, close, impression, leave, load, pause,
 * show and reward events go through callback, open and show-failure events go through dialogTask,
 * and initialization outcomes go through initContext. Every callback is synchronized on this
 * adapter, so events are delivered one at a time and setListener cannot swap dialogTask in the
 * middle of an event. Closing delivers a null reward on the same path that onRewardEarned uses
 * with a real one.
 */
package unnamed;

public final class AdLoadListenerAdapter extends AdapterListenerStub implements IAdapterListener
{

    public OverlayCallback callback;
    public DialogTask dialogTask;
    public AdapterInitContext initContext;

    public AdLoadListenerAdapter()
    {
    }

    @Override
    public final synchronized void onAdClickedNotify(IObjectWrapper c)
    {
        if(callback != null)
            callback.listener.notifyClicked();
    }

    @Override
    public final synchronized void onAdClosedNotify(IObjectWrapper c)
    {
        // deliverReward gets null here and a RewardInfo from onRewardEarned, so the handler can
        // tell a plain close from an earned reward by that argument.
        if(callback != null)
            callback.exitHandler.deliverReward(null);
    }

    @Override
    public final synchronized void onAdFailedToShow(IObjectWrapper c, int i)
    {
        if(dialogTask != null)
            dialogTask.onFailed(i);
    }

    @Override
    public final synchronized void onAdImpressionNotify()
    {
        if(callback != null)
            callback.playbackController.notifyImpression();
    }

    @Override
    public final synchronized void onAdLeftApplication(IObjectWrapper c)
    {
        if(callback != null)
            callback.closeHandler.notifyLeftApplication();
    }

    @Override
    public final synchronized void onAdLoadedNotify(IObjectWrapper c)
    {
        if(callback != null)
            callback.playbackController.notifyLoaded(AdSignals.DEFAULT);
    }

    @Override
    public final synchronized void onAdOpenedNotify(IObjectWrapper c)
    {
        DialogTask task = dialogTask;
        if(task != null) {
            // Also locks the task itself, so deliver runs while holding both this adapter's
            // monitor and the task's.
            synchronized (task) {
                ((ResultSink) task.result).deliver(null);
            }
        }
    }

    @Override
    public final synchronized void onAdPaused(IObjectWrapper c)
    {
        if(callback != null)
            callback.exitHandler.notifyPaused();
    }

    @Override
    public final synchronized void onAdShown(IObjectWrapper c)
    {
        if(callback != null)
            callback.onAdRequested(c);
    }

    @Override
    public final synchronized void onInitializationFailed()
    {
        // Without an init context, a failure is dropped without logging.
        if(initContext == null) return;

            String s = ((AdapterEntry)initContext.entry).name;
            int level = LogUtil.logLevel;
            LogUtil.log((new StringBuilder("Fail to initialize adapter ")).append(s).toString());
    }

    @Override
    public final synchronized void onInitializeAdapter(IObjectWrapper c)
    {
        AdapterInitContext context = initContext;
        if(context != null) {
            AdapterEntry entry = (AdapterEntry) context.entry;
            InitTracker tracker = (InitTracker) context.tracker;
            AdapterInitializer initializer = (AdapterInitializer) context.initializer;
            // The initializer, tracker and entry are handed to a TaskRunnable that runs on the
            // context's executor rather than on the calling thread.
            TaskRunnable task = new TaskRunnable(initializer, tracker, entry, (byte) 18);
            ((AdapterExecutors) context.executors).executor.execute(task);
        }
    }

    @Override
    public final synchronized void onRewardEarned(IObjectWrapper c, RewardInfo reward)
    {
        if(callback != null)
            callback.exitHandler.deliverReward(reward);
    }

    @Override
    public final synchronized void setListener(DialogTask a)
    {
        dialogTask = a;
    }


}
