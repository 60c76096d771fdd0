/*
 * Holds three untyped fields whose contents depend on the constructor used: an audio processor
 * pair, a player-bound device ID listener, or an event source with load info and data. onResult
 * reads them in the third form and forwards a load event to a listener.
 */
package unnamed;

import android.content.Context;

import java.lang.ref.WeakReference;

public final class ResultDispatcher implements ResultCallback {
    public final Object config;
    public final Object listener;
    public final Object source;

    /**
     * Builds a SilenceTrimmer and a RateAdjuster with neutral settings (speed and pitch 1.0,
     * formats NOT_SET, output rate -1), stores both in a two-slot array, and also keeps each one
     * in listener and config.
     */
    public ResultDispatcher(Argument... arguments) {
        SilenceTrimmer trimmer = new SilenceTrimmer();
        trimmer.state = 0;
        trimmer.pendingSize = 0;
        trimmer.paddingSize = 0;
        trimmer.paddingBytes = Constants.EMPTY;
        trimmer.pendingBytes = Constants.EMPTY;
        RateAdjuster adjuster = new RateAdjuster();
        adjuster.speed = 1.0f;
        adjuster.pitch = 1.0f;
        StreamFormat unsetFormat = StreamFormat.NOT_SET;
        adjuster.pendingInputFormat = unsetFormat;
        adjuster.pendingOutputFormat = unsetFormat;
        adjuster.inputFormat = unsetFormat;
        adjuster.outputFormat = unsetFormat;
        adjuster.buffer = Argument.EMPTY_BUFFER;
        adjuster.outputBuffer = Argument.EMPTY_BUFFER;
        adjuster.outputSampleRate = -1;
        this.source = new Argument[2];
        System.arraycopy(arguments, 0, (Argument[]) this.source, 0, 0);
        this.listener = trimmer;
        this.config = adjuster;
        ((Argument[]) this.source)[0] = trimmer;
        ((Argument[]) this.source)[1] = adjuster;
    }

    @Override
    public final void onResult(Object target) {
        PeriodId periodId = (PeriodId) ((EventBuilder) this.source).periodId;
        ((SourceEventListener) target)
                .onLoadEvent(0, periodId, (LoadInfo) this.listener, (LoadData) this.config);
    }

    /**
     * Keeps the context behind a WeakReference and registers the device ID listener with an
     * executor over a handler made from the player's clock and looper.
     */
    public ResultDispatcher(PlayerCore player, Context context) {
        this.config = player;
        this.source = new WeakReference(context);
        DeviceIdListener deviceIdListener = new DeviceIdListener(this);
        this.listener = deviceIdListener;
        LooperHandler handler = player.clock.createHandler(player.looper, null);
        context.registerDeviceIdChangeListener(new DispatchExecutor(handler, (byte) 4), deviceIdListener);
    }

    public ResultDispatcher(EventBuilder eventBuilder, LoadInfo loadInfo, LoadData loadData) {
        this.source = eventBuilder;
        this.listener = loadInfo;
        this.config = loadData;
    }
}
