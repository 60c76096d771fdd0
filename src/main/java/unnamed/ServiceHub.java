/*
 * Holds the shared pieces of a video pipeline, taken from a ServiceHubBuilder at construction: the
 * context, the factory loader, the time source, the rate estimator and a SurfaceVideoSink built
 * from them. Mutable fields such as sessionState, currentPair, state, counter and dispatcher start
 * at defaults here.
 */
package unnamed;

import android.content.Context;
import android.util.Pair;
import android.util.SparseArray;

import java.util.concurrent.CopyOnWriteArraySet;

public final class ServiceHub {
    public final Context context;
    public SessionState sessionState;
    public final VideoGraphFactoryLoader videoGraphFactoryLoader;
    public final SparseArray entries;
    public final ApiHelper apiHelper;
    public final long negatedTimeoutMs;
    public final CopyOnWriteArraySet listeners;
    public final boolean enabled;
    public final RateEstimator rateEstimator;
    public final SurfaceVideoSink videoSink;
    public Pair currentPair;
    public byte state;
    public int counter;
    public MessageDispatcher dispatcher;

    public ServiceHub(ServiceHubBuilder builder) {
        this.context = builder.context;
        this.sessionState = new SessionState();
        VideoGraphFactoryLoader loader = builder.videoGraphFactoryLoader;
        // Fails at once with NullPointerException if the builder has no factory loader.
        loader.getClass();
        this.videoGraphFactoryLoader = loader;
        this.entries = new SparseArray();
        // read to make sure the shared defaults are initialized
        ExtractorList emptyList = ExtractorHolder.EMPTY;
        VideoSettings defaultSettings = VideoSettings.DEFAULT;
        this.enabled = builder.enabled;
        this.apiHelper = builder.timeSource;
        // The timeout is kept negated, so a builder timeout of 500 is stored as -500.
        this.negatedTimeoutMs = -builder.timeoutMs;
        this.rateEstimator = builder.config;
        // Built after apiHelper and rateEstimator are set, since the sink takes both.
        this.videoSink = new SurfaceVideoSink(builder.rendererConfig, this.rateEstimator, this.apiHelper);
        this.listeners = new CopyOnWriteArraySet();
        new VideoFormat(new VideoFormatBuilder());
        this.state = 0;
    }
}
