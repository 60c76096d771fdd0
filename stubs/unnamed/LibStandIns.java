// Stand-ins for internals of libraries that are not served here (Google Mobile Ads with the protobuf-lite, Tink,
// Guava, OMSDK and mp4parser code it carries; media3; datatransport) and for the obfuscated binder and parcel
// internals of the Play services and billing libraries, under the names that the library-internal files in
// src/main/java/unnamed give them: plain, only the members those files use, default values.
package unnamed;

class MetadataFrame extends unnamed.TextInfoFrame {
    public void applyTo(java.lang.Object a0) {
    }
    public MetadataFrame() {
    }
    public MetadataFrame(java.lang.String a0) {
    }
    public void applyTo(unnamed.MetadataBuilder a0) {
    }
}
interface MetadataEntry {
    default void writeTo(java.lang.Object a0) {
    }
    default void writeTo(unnamed.MetadataWriter a0) {
    }
}
class ProviderHolder extends unnamed.Provider2 {
    public android.content.Context getContext() {
        return null;
    }
    public unnamed.SignalSettings provide() {
        return null;
    }
}
class DependencyBox {
    public unnamed.DependencyBoxGetInfo getInfo() {
        return null;
    }
}
class HttpSourceException {
    public HttpSourceException() {
    }
    public HttpSourceException(java.lang.String a0, unnamed.DataRequestSpec a1, int a2, int a3) {
    }
}
class DataRequestSpec {
}
interface RewardedAdLoadListener {
}
class ContentListener {
}
class AppEventListener {
}
class PlayerStateHandle implements unnamed.ErrorInfo {
    public java.lang.Object toParcel() {
        return null;
    }
}
class PlacementInfo {
}
class AdResult implements unnamed.ErrorInfo {
    public java.lang.Object toParcel() {
        return null;
    }
}
class MediaAdInfo {
    static android.os.Parcelable.Creator CREATOR;
}
interface VideoSink {
    default boolean acceptsFormat(java.lang.Object a0) {
        return false;
    }
    default void onInputStreamChanged(java.lang.Object a0, long a1, int a2, java.util.List a3) {
    }
    default boolean handleInputFrame(long a0, java.lang.Object a1) {
        return false;
    }
    default void advanceFirstFrameState() {
    }
    default void start() {
    }
    default void stop() {
    }
    default boolean isInitialized() {
        return false;
    }
    default void onEnabled() {
    }
    default void redraw() {
    }
    default void flush(boolean a0) {
    }
    default void setVideoEffects(java.util.List a0) {
    }
    default void setFrameMetadataListener(java.lang.Object a0) {
    }
    default void setPlaybackSpeed(float a0) {
    }
    default void setVideoScalingMode(int a0) {
    }
    default boolean isReady(boolean a0) {
        return false;
    }
    default void signalEndOfInput() {
    }
    default boolean isEnded() {
        return false;
    }
    default void clearOutputSurface() {
    }
    default void setTimestampOffset(long a0) {
    }
    default android.view.Surface getInputSurface() {
        return null;
    }
    default void setOutputSurface(android.view.Surface a0, java.lang.Object a1) {
    }
    default void setListener(java.lang.Object a0) {
    }
    default void render(long a0, long a1) throws java.lang.Exception {
    }
    default void setRenderPendingFrame(boolean a0) {
    }
    default boolean acceptsFormat(unnamed.VideoFormat a0) {
        return false;
    }
    default void onInputStreamChanged(unnamed.VideoFormat a0, long a1, int a2, java.util.List a3) {
    }
    default boolean handleInputFrame(long a0, unnamed.InputFrame a1) {
        return false;
    }
    default void setFrameMetadataListener(unnamed.VideoFrameMetadataListener a0) {
    }
    default void setOutputSurface(android.view.Surface a0, unnamed.SurfaceSize a1) {
    }
    default void setListener(unnamed.SinkListener a0) {
    }
}
class RendererConfig {
    java.lang.Object runner;
    int firstFrameState;
    public void start() {
    }
    boolean started;
    unnamed.RendererConfigReleaseHelper releaseHelper;
    long lastReleaseTimeUs;
    long lastFrameTimeUs;
    long pendingReleaseTimeUs;
    long joinDeadlineUs;
    long initialPositionUs;
    boolean joining;
    public void setSpeed(float a0) {
    }
    public boolean isReady(boolean a0) {
        return false;
    }
    public void setSurface(java.lang.Object a0) {
    }
    public void setSurface(android.view.Surface a0) {
    }
}
class FrameScheduler {
    long latestInputTimeUs;
    java.lang.Object videoSizeChanges;
    unnamed.FrameSchedulerTimestamps timestamps;
    unnamed.FrameSchedulerCallback callback;
    long outputStreamOffsetUs;
    unnamed.FrameSchedulerStreamOffsets streamOffsets;
    long finalTimeUs;
    long lastPresentationTimeUs;
    public void render(long a0, long a1) {
    }
}
class InputFrame {
}
class VideoFormat {
    public VideoFormat() {
    }
    public VideoFormat(java.lang.Object a0) {
    }
    int width;
    int height;
    float frameRate;
}
class FrameMetadataListener {
    static unnamed.FrameMetadataListener NO_OP;
    public void onStart() {
    }
    public void onStop() {
    }
}
class SinkListener {
}
class VideoFrameMetadataListener extends unnamed.FrameMetadataListener {
}
class SurfaceSize {
}
class VideoSinkException extends java.lang.RuntimeException {
    public VideoSinkException() {
    }
    public VideoSinkException(unnamed.VideoFrameException a0, unnamed.VideoFormat a1) {
    }
}
class RateListener {
    public void onRateChanged(float a0) {
    }
}
class IntervalMatcher {
    public void add(long a0) {
    }
    public boolean isSynced() {
        return false;
    }
    long frameCount;
    boolean[] recentMatches;
    public void reset() {
    }
    int matchingCount;
    int matchingDurationSum;
}
class ViewDelegate {
}
/**
 * asBinder gives null and DESCRIPTOR is null here, where a real AIDL interface returns the binder
 * that carries its calls.
 */
interface RemoteServiceInterface {
    default android.os.IBinder asBinder() {
        return null;
    }
    default boolean sendRequestWithExtras(java.lang.Object a0, android.net.Uri a1, android.os.Bundle a2) throws android.os.RemoteException {
        return false;
    }
    default boolean warmUp() throws android.os.RemoteException {
        return false;
    }
    default boolean newSession(java.lang.Object a0) throws android.os.RemoteException {
        return false;
    }
    default int requestChannel(java.lang.Object a0, java.lang.String a1, android.os.Bundle a2) throws android.os.RemoteException {
        return 0;
    }
    default boolean validateOrigin(java.lang.Object a0, android.net.Uri a1) throws android.os.RemoteException {
        return false;
    }
    java.lang.String DESCRIPTOR = null;
}
/**
 * asBinder returns null and DESCRIPTOR is null, where a generated AIDL interface returns the
 * binder behind the proxy and names the interface in DESCRIPTOR, so nothing built on this stub can
 * be sent across a process boundary.
 */
interface ICallback extends android.os.IInterface {
    default android.os.IBinder asBinder() {
        return null;
    }
    java.lang.String DESCRIPTOR = null;
}
class AdCallbackListener {
    public android.os.Bundle handleRequest(java.lang.String a0, android.os.Bundle a1) {
        return null;
    }
}
class Preferences {
}
class MotionData {
    unnamed.MotionDataBody body;
}
class at3 implements unnamed.RequestContext {
    public unnamed.AdRequest getRequest() {
        return null;
    }
}
class Task {
}
class EventQueue {
}
class CryptoInfoV24 {
    public CryptoInfoV24() {
    }
    public CryptoInfoV24(android.media.MediaCodec.CryptoInfo a0) {
    }
}
class BackoffListener {
    public void onBackoff(long a0, long a1, long a2, long a3, long a4) {
    }
}
class VideoInterface {
    public unnamed.VideoEventListener getEventListener() {
        return null;
    }
}
class AdImage {
}
interface INativeAdImage {
    default java.lang.Object getDrawable() {
        return null;
    }
    default android.os.Parcel transactAndReadReply(android.os.Parcel a0, int a1) {
        return null;
    }
    default int getHeight() {
        return 0;
    }
    default java.util.Map getExtras() {
        return null;
    }
    default android.net.Uri getUri() {
        return null;
    }
    default double getScale() {
        return 0;
    }
    default int getWidth() {
        return 0;
    }
}
interface ValueSource {
}
class ResponseException extends java.lang.RuntimeException {
}
class RequestException extends java.lang.RuntimeException {
}
class ServerException extends java.lang.RuntimeException {
}
class RequestKey {
}
class EventTimestamp {
    public EventTimestamp() {
    }
    public EventTimestamp(long a0, java.lang.Object a1, java.lang.Object a2) {
    }
    long time;
    java.lang.String name;
    unnamed.EventTimestamp parent;
}
class SerializedLog {
    public SerializedLog() {
    }
    public SerializedLog(java.lang.String a0, java.lang.String a1) {
    }
}
class VideoControllerBase {
    public void setVideoController(java.lang.Object a0) {
    }
    public void play() throws android.os.RemoteException {
    }
    public void pause() throws android.os.RemoteException {
    }
    public void stop() throws android.os.RemoteException {
    }
    public boolean isPlaying() throws android.os.RemoteException {
        return false;
    }
    public int getPlaybackState() throws android.os.RemoteException {
        return 0;
    }
    public boolean isMuted() throws android.os.RemoteException {
        return false;
    }
    public void setMuted(boolean a0) throws android.os.RemoteException {
    }
    public float getVolume() throws android.os.RemoteException {
        return 0;
    }
    public float getAspectRatio() throws android.os.RemoteException {
        return 0;
    }
    public float getCurrentTime() throws android.os.RemoteException {
        return 0;
    }
    public boolean isReady() throws android.os.RemoteException {
        return false;
    }
    public java.lang.Object getCallback() {
        return null;
    }
    public void setVideoController(unnamed.VideoEventListener a0) {
    }
}
class VideoEventListener {
    public void onVideoEnd() {
    }
}
class RequestCallback {
}
class BinderStub {
    public boolean onTransact(int a0, android.os.Parcel a1, android.os.Parcel a2) {
        return false;
    }
    public void onResponse(unnamed.AdResponse a0) {
    }
    public void onFailed(int a0) {
    }
    public void onLoaded() {
    }
    public boolean dispatchTransaction(int a0, android.os.Parcel a1, android.os.Parcel a2) {
        return false;
    }
    public void onPaidEvent(java.lang.Object a0) {
    }
    public boolean isReady() {
        return false;
    }
    public void onAppEvent(java.lang.String a0, java.lang.String a1) {
    }
    public java.lang.Object getDrawable() {
        return null;
    }
    public java.util.Map getExtras() {
        return null;
    }
    public int getHeight() {
        return 0;
    }
    public android.net.Uri getUri() {
        return null;
    }
    public double getScale() {
        return 0;
    }
    public int getWidth() {
        return 0;
    }
    public void onStreamReady(android.os.ParcelFileDescriptor a0) {
    }
    public void onStart() {
    }
    public void onShow() {
    }
    public void onStop() {
    }
    public void onDismiss() {
    }
    public void onResult(unnamed.AdResponse a0) {
    }
    public BinderStub() {
    }
    public BinderStub(java.lang.String a0) {
    }
    public void onPaidEvent(unnamed.AdValueParcel a0) {
    }
    public void onRequest(unnamed.AdRequestParcel a0) {
    }
    public void onResponse(android.os.ParcelFileDescriptor a0, unnamed.StreamingResponse a1) {
    }
    public void onCreate(android.os.Bundle a0) {
    }
    public void onResume() {
    }
    public void onPause() {
    }
    public void onSaveInstanceState(android.os.Bundle a0) {
    }
    public void onDestroy() {
    }
    public void onBackPressed() {
    }
    public void onUserInteraction() {
    }
    public void onFinish() {
    }
    public boolean isShowing() {
        return false;
    }
    public void onActivityResult(int a0, int a1, android.content.Intent a2) {
    }
    public void onRequestPermissionsResult(int a0, java.lang.String[] a1, int[] a2) {
    }
    public void onAdMetadataChanged() {
    }
    public void onAdResponse(unnamed.AdResponse a0) {
    }
    public void onAdClicked() {
    }
    public void onAdImpression() {
    }
    public void onAdClosed() {
    }
    public void onAdOpened() {
    }
    public void onAdFailedToLoad(int a0) {
    }
    public void onAdLoaded() {
    }
}
interface SessionListener {
    default void onStart() {
    }
    default void onStop() {
    }
    default void onEvent(java.lang.Object a0) {
    }
    default void onVolumeChanged(boolean a0) {
    }
    default void onPlaybackStarted() {
    }
    default void onBufferStart(java.lang.Object a0) {
    }
    default void onBufferEnd() {
    }
    default void onSeekComplete() {
    }
    default void onPause() {
    }
    default void onResume() {
    }
    default void onPlay() {
    }
    default void onLoadingChanged(boolean a0) {
    }
    default void onRelease() {
    }
    default void onSyncPosition(java.lang.Object a0) {
    }
    default void onSyncState(java.lang.Object a0) {
    }
    default void onMetadata(java.lang.Object a0, java.lang.String a1, java.lang.String a2) {
    }
    default void onDataLoaded(java.lang.Object a0) {
    }
    default void onEvent(unnamed.EventInfo a0) {
    }
    default void onBufferStart(unnamed.MotionData a0) {
    }
    default void onSyncPosition(unnamed.EventInfo a0) {
    }
    default void onSyncState(unnamed.EventInfo a0) {
    }
    default void onMetadata(unnamed.MetadataInfo a0, java.lang.String a1, java.lang.String a2) {
    }
    default void onDataLoaded(unnamed.Message2 a0) {
    }
}
interface ActivityEventListener {
}
interface SignalListener {
    default void onDataEvent(java.lang.Object a0) {
    }
    default void onMessage(java.lang.Object a0) {
    }
    default void onDataEvent(unnamed.MotionData a0) {
    }
    default void onMessage(unnamed.StreamingResponse a0) {
    }
}
interface TaskRunnable2 {
}
interface LoadEventListener {
}
interface StateListener {
}
class TimingSession {
    java.lang.Object lock;
    int startTime;
    public boolean isExpired() {
        return false;
    }
    public long getElapsed() {
        return 0;
    }
    public void setTimestamp(long a0) {
    }
    public long getOffset() {
        return 0;
    }
    public boolean contains(java.lang.Object a0) {
        return false;
    }
    java.util.LinkedList intervals;
    int intervalCount;
    unnamed.TimingReporter reporter;
    java.lang.Object clock;
    long seekTime;
    int firstPlayTime;
}
class ElapsedClock {
}
class EventInfo {
}
class MetadataInfo {
}
class Message2 {
    unnamed.EventSink value;
}
class BaseRequestHandler {
    public BaseRequestHandler() {
    }
    public BaseRequestHandler(java.lang.Object a0) {
    }
    public static void addAll(java.lang.Object a0, java.lang.Object a1) {
    }
    public void copyOnWrite() {
    }
    java.lang.Object instance;
}
class MessagePrototype {
}
/**
 * The parse methods here return null without reading any bytes, where protobuf-lite's parseFrom
 * returns the parsed message or throws InvalidProtocolBufferException on malformed input.
 */
class GeneratedMessage extends unnamed.gt4 {
    public java.lang.Object dynamicMethod(int a0, java.lang.Object a1) {
        return null;
    }
    public static void registerDefaultInstance(java.lang.Class a0, java.lang.Object a1) {
    }
    public java.lang.Object dispatch(int a0, java.lang.Object a1) {
        return null;
    }
    public java.lang.Object v(int a0, java.lang.Object a1) {
        return null;
    }
    public static java.lang.Object parseMessage(java.lang.Object a0, unnamed.ByteSequence a1, unnamed.ExtensionLookup a2) {
        return null;
    }
    public java.lang.Object dynamicMethod(int a0, unnamed.GeneratedMessage a1) {
        return null;
    }
    public java.lang.Object dispatch(int a0, unnamed.GeneratedMessage a1) {
        return null;
    }
    public static void ensureInitialized(java.lang.Class a0) {
    }
    public static java.lang.Object parseFrom(java.lang.Object a0, unnamed.ByteSequence a1, unnamed.ExtensionRegistry a2) {
        return null;
    }
    public static java.lang.Object m(java.lang.Object a0, unnamed.ByteSequence a1, unnamed.ExtensionRegistry a2) {
        return null;
    }
    public static void t(java.lang.Class a0, java.lang.Object a1) {
    }
    public java.lang.Object v(int a0, unnamed.GeneratedMessage a1) {
        return null;
    }
    public java.lang.Object p() {
        return null;
    }
    public java.lang.Object createBuilder() {
        return null;
    }
    public static void registerDefault(java.lang.Class a0, java.lang.Object a1) {
    }
    public java.lang.Object makeBuilder() {
        return null;
    }
}
class HistoryConfig {
    public static unnamed.HistoryConfig getDefaultInstance() {
        return null;
    }
}
class ExtensionLookup {
}
class LocationHistoryProtoBuilder {
    public LocationHistoryProtoBuilder() {
    }
    public LocationHistoryProtoBuilder(java.lang.Object a0) {
    }
}
class PlayerVideoView {
    unnamed.VideoPlayerListener listener;
    unnamed.VolumeSettings volumeSettings;
    unnamed.ExoPlayerHolder player;
}
class ClientKey {
}
class TaskListener {
}
class TaskFactory {
}
/**
 * set and setException store nothing and report false, and get returns null at once, whereas
 * Guava's SettableFuture accepts the first value or failure (returning true), rejects later ones
 * (returning false), and its get blocks until a value is set.
 */
class SettableResultFuture {
    public boolean set(java.lang.Object a0) {
        return false;
    }
    public boolean setException(java.lang.Throwable a0) {
        return false;
    }
    public void addListener(java.lang.Runnable a0, java.util.concurrent.Executor a1) {
    }
    public boolean cancel(boolean a0) {
        return false;
    }
    public java.lang.Object get() {
        return null;
    }
    public java.lang.Object get(long a0, java.util.concurrent.TimeUnit a1) {
        return null;
    }
    java.lang.Object result;
    public boolean isDone() {
        return false;
    }
}
class HostBinding {
    boolean released;
    unnamed.HostBindingPlaybackLooper playbackLooper;
    unnamed.HostBindingMessageHandler messageHandler;
    unnamed.HostBindingHandlerWrapper handlerWrapper;
    unnamed.ScreenStateController controller;
}
class Track {
}
class BaseMessage extends unnamed.HandlerHost {
    public java.lang.Object dynamicMethod(int a0, java.lang.Object a1) {
        return null;
    }
    public static void registerDefaultInstance(java.lang.Class a0, java.lang.Object a1) {
    }
    public static java.lang.Object parseFrom(java.lang.Object a0, unnamed.ByteSequence a1, unnamed.ParseRegistry a2) {
        return null;
    }
    public java.lang.Object dynamicMethod(int a0, unnamed.BaseMessage a1) {
        return null;
    }
}
class SurfaceEvent {
}
/**
 * get returns null immediately while isDone stays false, unlike Guava's AbstractFuture, whose get
 * blocks until the future completes and isDone then turns true.
 */
class SettableFutureBase {
    public java.lang.String pendingDescription() {
        return null;
    }
    public void interruptRunner() {
    }
    public java.lang.String pendingToString() {
        return null;
    }
    public static void complete(java.lang.Object a0) {
    }
    java.lang.Object value;
    public java.lang.Object get() throws java.lang.InterruptedException, java.util.concurrent.ExecutionException {
        return null;
    }
    public java.lang.Object get(long a0, java.util.concurrent.TimeUnit a1) throws java.lang.InterruptedException, java.util.concurrent.ExecutionException, java.util.concurrent.TimeoutException {
        return null;
    }
    public boolean isDone() {
        return false;
    }
    public boolean isCancelled() {
        return false;
    }
    public boolean cancel(boolean a0) {
        return false;
    }
}
class AdLoaderBase {
    public unnamed.LoadResult loadAd(unnamed.RequestInfo a0, android.os.Bundle a1, java.lang.Object a2, java.lang.Object a3) {
        return null;
    }
    public void startLoading() {
    }
    unnamed.ResponseInfo responseInfo;
    public unnamed.LoadResult loadAd(unnamed.RequestInfo a0, android.os.Bundle a1, java.lang.Object a2, unnamed.MotionData a3) {
        return null;
    }
    public AdLoaderBase() {
    }
    public AdLoaderBase(unnamed.LoaderConfig a0) {
    }
}
class PolicySource {
}
class AdListener {
}
class AdOptions {
}
class gt4 extends unnamed.ProtoMessage {
    static unnamed.gt4Gt4 gt4;
    public java.lang.Object v(int a0, java.lang.Object a1) {
        return null;
    }
    unnamed.gt4Ql4 ql4;
    public static void t(java.lang.Class a0, java.lang.Object a1) {
    }
    public java.lang.Object v(int a0, unnamed.gt4 a1) {
        return null;
    }
    public static void r(java.lang.Class a0) {
    }
    public static void setEnabled(java.lang.Object a0, boolean a1) {
    }
    public static void setCount(java.lang.Object a0, int a1) {
    }
    public java.lang.Object p() {
        return null;
    }
}
class OggPage {
    int pageSegmentCount;
    int[] segmentTable;
    public boolean populate(java.lang.Object a0, long a1) {
        return false;
    }
    public boolean readSegments(java.lang.Object a0, boolean a1) {
        return false;
    }
    int headerSize;
    int type;
}
interface wv1 {
    default int d(byte[] a0, int a1, int a2) throws java.io.IOException {
        return 0;
    }
    default void j() {
    }
    default long n() {
        return 0;
    }
    default long o() {
        return 0;
    }
    default long s() {
        return 0;
    }
    default void t(int a0) throws java.io.IOException {
    }
    default boolean v(byte[] a0, int a1, int a2, boolean a3) throws java.io.IOException {
        return false;
    }
    default void w(int a0) throws java.io.IOException {
    }
    default boolean y(byte[] a0, int a1, int a2, boolean a3) throws java.io.IOException {
        return false;
    }
    default void x(byte[] a0, int a1, int a2) throws java.io.IOException {
    }
    default void u(byte[] a0, int a1, int a2) throws java.io.IOException {
    }
}
class UpstreamReader {
    public int read(byte[] a0, int a1, int a2) {
        return 0;
    }
}
class AdCallbackBase {
    public void onAdClicked(java.lang.Object a0) {
    }
    public void onAdCompleted(java.lang.Object a0) {
    }
    public void onAdLoaded(java.lang.Object a0, unnamed.LoadResult a1) {
    }
    public void onAdRequested(java.lang.Object a0) {
    }
    public void onAdResumed() {
    }
    public void onAdSkipped(java.lang.Object a0) {
    }
    public void onAdStarted(java.lang.Object a0) {
    }
    public void onAdClosed(java.lang.Object a0) {
    }
    public void onAdProgress(java.lang.Object a0, int a1) {
    }
    public void onAdMuted() {
    }
    public void onAdPaused(java.lang.Object a0) {
    }
    public void onAdFailed(java.lang.Object a0) {
    }
    public void onAdClicked(unnamed.PlayerStateHandle a0) {
    }
    public void onAdCompleted(unnamed.PlayerStateHandle a0) {
    }
    public void onAdLoaded(unnamed.PlayerStateHandle a0, unnamed.LoadResult a1) {
    }
    public void onAdRequested(unnamed.PlayerStateHandle a0) {
    }
    public void onAdSkipped(unnamed.PlayerStateHandle a0) {
    }
    public void onAdStarted(unnamed.PlayerStateHandle a0) {
    }
    public void onAdClosed(unnamed.PlayerStateHandle a0) {
    }
    public void onAdProgress(unnamed.PlayerStateHandle a0, int a1) {
    }
    public void onAdPaused(unnamed.PlayerStateHandle a0) {
    }
    public void onAdFailed(unnamed.PlayerStateHandle a0) {
    }
}
class ExitHandler {
    public void exit() {
    }
    public void setResult(unnamed.LoadResult a0) {
    }
    public void deliverReward(java.lang.Object a0) {
    }
    public void notifyPaused() {
    }
    public void deliverReward(unnamed.RewardInfo a0) {
    }
}
class OverlayListener {
    public void update(int a0) {
    }
    public void notifyStarted() {
    }
    public void notifyClicked() {
    }
}
class CloseHandler {
    public void close() {
    }
    public void notifyLeftApplication() {
    }
}
class CallbackFactory {
    public CallbackFactory() {
    }
    public CallbackFactory(java.lang.Object a0, unnamed.Provider2 a1, java.lang.Object a2, unnamed.Provider2 a3, byte a4) {
    }
    public CallbackFactory(java.lang.Object a0, unnamed.Provider2 a1, unnamed.Provider2 a2, java.lang.Object a3) {
    }
}
class StreamingResponse implements android.os.Parcelable {
    /**
     * CREATOR stays null and writeToParcel writes nothing, while Android's unparceling needs a
     * non-null static CREATOR and throws BadParcelableException when it is null, so no instance
     * can round-trip through a Parcel.
     */
    static android.os.Parcelable.Creator CREATOR;
    public int describeContents() {
        return 0;
    }
    public void writeToParcel(android.os.Parcel a0, int a1) {
    }
}
class ElementFilter {
    public boolean matches(java.lang.Object a0) {
        return false;
    }
    public boolean test(java.lang.Object a0) {
        return false;
    }
}
class BaseIntegerValue {
    public java.lang.Integer getIntValue() {
        return null;
    }
    public java.lang.Object getDelegate() {
        return null;
    }
    public BaseIntegerValue() {
    }
    public BaseIntegerValue(byte a0) {
    }
}
class DelegateType {
    public java.lang.Integer getIntValue() {
        return null;
    }
}
class ClientApi {
}
class AdStore {
}
class TicketProvider {
    public boolean isExpired() {
        return false;
    }
    public long getElapsed() {
        return 0;
    }
    public void setTimestamp(long a0) {
    }
    public long getOffset() {
        return 0;
    }
    public boolean contains(java.lang.Object a0) {
        return false;
    }
}
class PolicyStore extends unnamed.BackoffListener {
}
class EventContext {
    java.lang.Object mergeStrategies;
    java.lang.Object player;
    java.lang.Object dispatcher;
    java.lang.Object selection;
    java.lang.Object host;
    java.lang.Object reporter;
}
class ud1 {
}
class i50 {
}
class DelegatingCollection {
    public java.lang.Object delegate() {
        return null;
    }
    public DelegatingCollection() {
    }
    public DelegatingCollection(byte a0) {
    }
}
/**
 * mutableCopy returns null here, where protobuf-lite copies the list with doubled capacity (a list
 * of 3 gets room for 6, an empty one for 10); parsePartialFrom likewise returns null instead of a
 * parsed message.
 */
class ProtoLiteMessage extends unnamed.GeneratedMessageLite {
    public java.lang.Object dynamicMethod(int a0, java.lang.Object a1) {
        return null;
    }
    public static void registerDefaultInstance(java.lang.Class a0, java.lang.Object a1) {
    }
    public static void checkInitialized(java.lang.Object a0) {
    }
    public static java.lang.Object parsePartialFromBytes(java.lang.Object a0, byte[] a1, int a2, unnamed.ProtoExtensionRegistry a3) {
        return null;
    }
    public static java.lang.Object mutableCopy(java.lang.Object a0) {
        return null;
    }
    public java.lang.Object dynamicMethod(int a0, unnamed.ProtoLiteMessage a1) {
        return null;
    }
    public static java.lang.Object parsePartialFrom(java.lang.Object a0, unnamed.ProtoInput a1, java.lang.Object a2) {
        return null;
    }
    public java.lang.Object createBuilder() {
        return null;
    }
}
class ProtoInput {
}
class ProtoExtensionRegistry {
    static unnamed.ProtoExtensionRegistry instance;
    static java.lang.Object emptyRegistry;
}
class ContentRuleBuilder {
    public ContentRuleBuilder() {
    }
    public ContentRuleBuilder(java.lang.Object a0) {
    }
}
class FirstMessage {
    public static unnamed.FirstMessage getDefaultInstance() {
        return null;
    }
}
class SecondMessage {
    public static unnamed.SecondMessage getDefaultInstance() {
        return null;
    }
}
class ContentType {
    public static unnamed.ContentType forNumber(int a0) {
        return null;
    }
    static unnamed.ContentType UNSUPPORTED;
    int number;
}
class ProtoList<T> {
    public int size() {
        return 0;
    }
    public unnamed.ProtoList mutableCopyWithCapacity(int a0) {
        return null;
    }
    public boolean add(java.lang.Object a0) {
        return false;
    }
    public void add(unnamed.RecordEntry a0) {
    }
    public void add(java.lang.String a0) {
    }
    public void add(unnamed.Item a0) {
    }
    public unnamed.ProtoList copyWithCapacity(int a0) {
        return null;
    }
}
class Item {
}
class ProtoMessage extends unnamed.BaseMessage {
    public java.lang.Object dynamicMethod(int a0, java.lang.Object a1) {
        return null;
    }
    public static void registerDefaultInstance(java.lang.Class a0, java.lang.Object a1) {
    }
    public java.lang.Object dynamicMethod(int a0, unnamed.ProtoMessage a1) {
        return null;
    }
    public static void registerType(java.lang.Class a0) {
    }
    public java.lang.Object createBuilder() {
        return null;
    }
}
class ComponentParams {
}
class SyncListener {
}
class AppEventSink {
    public void onAppEvent(java.lang.String a0, java.lang.String a1) {
    }
}
class BackgroundListener {
}
class KeyManagerRegistry {
    java.lang.Object keyType;
    java.lang.Object primitiveType;
    public KeyManagerRegistry() {
    }
    public KeyManagerRegistry(java.lang.Class a0, java.lang.Class a1, java.lang.Object a2) {
    }
}
class OutputFormat {
    static unnamed.OutputFormat defaultFormat;
    static unnamed.OutputFormat DEFAULT;
}
class KeyConfig {
    public static unnamed.KeyConfig getDefaultInstance() {
        return null;
    }
}
class KeyTemplateBuilder {
    public KeyTemplateBuilder() {
    }
    public KeyTemplateBuilder(java.lang.Object a0) {
    }
}
class LiteralBytes extends unnamed.ByteSequence {
}
interface SampleSizeSource {
    default int getSampleCount() {
        return 0;
    }
    default int readNextSampleSize() {
        return 0;
    }
    default int getFixedSampleSize() {
        return 0;
    }
}
class LeafAtom {
    unnamed.ByteBuffer3 data;
}
class lh0 {
}
class uc2 {
    public java.lang.reflect.Method d(java.lang.String a0, java.lang.String a1) {
        return null;
    }
    unnamed.zb2 k;
}
class p92 extends unnamed.BaseRequestHandler {
}
interface ValueEncoder {
    default void encode(java.lang.Object a0, java.lang.Object a1) throws java.io.IOException {
    }
}
class FieldInfo {
    public FieldInfo() {
    }
    public FieldInfo(java.lang.String a0, java.util.Map a1) {
    }
}
class SessionState {
}
class ServiceHubBuilder {
    android.content.Context context;
    java.lang.Object videoGraphFactoryLoader;
    boolean enabled;
    java.lang.Object timeSource;
    int timeoutMs;
    java.lang.Object config;
    unnamed.RendererConfig rendererConfig;
}
class RecordCursor {
}
class ResultWrapper {
    unnamed.ResultWrapperDelegate delegate;
    public void acceptRanges() {
    }
}
class ParamsMessage {
}
class RegistrySnapshot {
    int constructors;
    int wrappers;
}
class Primitive {
}
class InterstitialController {
    int closeState;
    unnamed.InterstitialControllerActivity activity;
}
class ButtonPadding {
    int left;
    int right;
    int bottom;
    int extra;
}
/**
 * encodeTo appends nothing and decodeTo returns 0 without writing, where Guava's BaseEncoding
 * writes the encoded characters and returns the number of decoded bytes, throwing
 * DecodingException on an invalid character.
 */
class BaseEncoding {
    public void encodeTo(java.lang.StringBuilder a0, byte[] a1, int a2) throws java.io.IOException {
    }
    public int decodeTo(byte[] a0, java.lang.CharSequence a1) throws java.lang.Exception {
        return 0;
    }
    public java.lang.Object newInstance(java.lang.Object a0, java.lang.Character a1) {
        return null;
    }
    public BaseEncoding() {
    }
    public BaseEncoding(unnamed.Alphabet a0, java.lang.Object a1) {
    }
    public unnamed.BaseEncoding newInstance(unnamed.Alphabet a0, java.lang.Character a1) {
        return null;
    }
    unnamed.BaseEncodingAlphabet alphabet;
}
class Alphabet {
    char[] chars;
}
/**
 * Extends RuntimeException here, while Guava's BaseEncoding.DecodingException is a checked
 * IOException.
 */
class DecodingException extends java.lang.RuntimeException {
    public DecodingException() {
    }
    public DecodingException(java.lang.String a0) {
    }
}
class AdConfiguration {
    boolean deferPings;
    unnamed.ResponseInfo responseInfo;
}
class PingClient {
    public void send(java.lang.String a0, unnamed.ResponseInfo a1, unnamed.SessionInfo a2, unnamed.RequestContext a3) {
    }
}
class PingTracker {
    unnamed.PingTrackerStore store;
}
class UrlProcessor {
    public static boolean isSupported(java.lang.String a0) {
        return false;
    }
    public unnamed.ResultFuture process(java.lang.String a0, java.lang.Object a1) {
        return null;
    }
}
class EmptyTimeline {
}
class Window2 {
    int lastPeriodIndex;
    int firstPeriodIndex;
}
class oj4 {
    public oj4() {
    }
    public oj4(java.lang.Class a0, java.lang.Class a1, unnamed.KeyScope a2) {
    }
}
class wi4 {
    public wi4() {
    }
    public wi4(int a0, java.lang.Class a1, java.lang.String a2) {
    }
}
class uf4 {
    static unnamed.uf4 c;
}
interface PageSeeker {
    default java.lang.Object createSeekMap() {
        return null;
    }
    default long readSeekPosition(java.lang.Object a0) throws java.io.IOException {
        return 0;
    }
    default void startSeek(long a0) {
    }
}
class OggStreamReader {
}
class PageHeader {
    int type;
    int granulePosition;
    int segmentCount;
    int headerSize;
    int bodySize;
    public boolean skipToNextPage(java.lang.Object a0, int a1) {
        return false;
    }
    public void populate(java.lang.Object a0, boolean a1) {
    }
    public boolean skipToNextPage(java.lang.Object a0, long a1) {
        return false;
    }
}
interface SeekMap {
    default boolean isSeekable() {
        return false;
    }
    default boolean isLive() {
        return false;
    }
    default long getDurationUs() {
        return 0;
    }
    default java.lang.Object getSeekPoints(long a0) {
        return null;
    }
}
class CachedLayout {
    boolean fluid;
    int width;
    int height;
}
class LoadListener {
}
class ClickHandler {
}
class SizeSpec {
    public SizeSpec() {
    }
    public SizeSpec(int a0, int a1, boolean a2) {
    }
}
class LoaderConfig {
}
class LookupHost {
    unnamed.LookupHostExecutor executor;
}
class ParseRegistry {
}
class TaskOwner {
    unnamed.TaskOwnerHost host;
    public void setState(int a0) {
    }
}
class FragmentBase {
    public FragmentBase() {
    }
    public FragmentBase(java.lang.Object a0, int a1) {
    }
}
interface FragmentContract {
}
class FocusOwner extends unnamed.HostBinding {
    unnamed.FocusOwnerMessenger messenger;
}
interface LazyValue {
    default java.lang.Object get() {
        return null;
    }
}
class AudioAttrs {
    static unnamed.AudioAttrs DEFAULT;
    public unnamed.AudioAttrsToPlatform toPlatform() {
        return null;
    }
}
class FocusRequest {
    public FocusRequest() {
    }
    public FocusRequest(java.lang.Object a0, android.os.Handler a1, unnamed.AudioAttrs a2) {
    }
    java.lang.Object platformRequest;
    android.media.AudioManager.OnAudioFocusChangeListener listener;
    unnamed.AudioAttrs attributes;
}
class SplitIteratorBase {
    public java.lang.Object next() {
        return null;
    }
}
class ProviderType {
    public unnamed.ProviderTypeName name() {
        return null;
    }
}
interface ValueFactory {
    default java.lang.Object build() {
        return null;
    }
}
class Lazy extends unnamed.LazyHolder {
}
interface SettingsHandler {
    default void apply(java.util.HashMap a0) {
    }
    default void applyConsent(java.util.HashMap a0) {
    }
}
class GestureController {
    public void setGesture(java.lang.Object a0, boolean a1) {
    }
    public void setTestModeEnabled(boolean a0) {
    }
    java.lang.String persistentData;
    java.lang.String extras;
    long extrasExpiry;
    public void onExtrasChanged() {
    }
}
class jj4 {
    public jj4() {
    }
    public jj4(java.lang.Class a0, java.lang.Object a1) {
    }
}
class hj4 {
    public hj4() {
    }
    public hj4(java.lang.String a0, java.lang.Object a1) {
    }
}
class ti4 {
    public ti4() {
    }
    public ti4(java.lang.Class a0, java.lang.Object a1) {
    }
}
class ri4 {
    public ri4() {
    }
    public ri4(java.lang.String a0, java.lang.Object a1) {
    }
}
class yf4 {
    static unnamed.yf4 m;
    static unnamed.yf4 n;
    static unnamed.yf4 p;
    static unnamed.yf4 o;
}
class if4 {
    static unnamed.if4 k;
    static unnamed.if4 n;
    static unnamed.if4 m;
    static unnamed.if4 l;
    java.lang.String i;
}
class KeyTemplateMessageBuilder {
    public KeyTemplateMessageBuilder() {
    }
    public KeyTemplateMessageBuilder(java.lang.Object a0) {
    }
}
class AbstractFutureTask {
    public void setResult(java.lang.Object a0) {
    }
    public java.lang.Object applyFunction(java.lang.Object a0, java.lang.Object a1) {
        return null;
    }
    public AbstractFutureTask() {
    }
    public AbstractFutureTask(unnamed.CallbackFuture a0, java.lang.Object a1) {
    }
    public void set(java.lang.Object a0) {
    }
}
class CallbackFuture {
}
class BackendSelector {
    public BackendSelector() {
    }
    public BackendSelector(android.content.Context a0, byte a1) {
    }
    public unnamed.CctBackendFactory findFactory(java.lang.String a0) {
        return null;
    }
}
class TransportBackend {
}
class FrameBuffer {
    public void release(int a0) {
    }
}
class VideoRenderer {
    public void dropFrames(int a0, int a1) {
    }
}
interface SignalTask {
    default java.lang.Object start() {
        return null;
    }
    default void collectView(java.util.HashMap a0, android.content.Context a1, android.view.View a2) {
    }
    default void collectInfo(java.util.HashMap a0) {
    }
    default void collectSettings(java.util.HashMap a0) {
    }
}
interface SignalContributor {
}
class TrackedExecutor {
    public void trackResult(int a0, unnamed.ResultFuture a1) {
    }
    public void runTask(int a0, unnamed.DeferredRunnable a1) {
    }
}
class SignalSink {
}
class SignalSettings {
    public boolean isEnabled() {
        return false;
    }
}
class SessionTracker {
}
class ClientInfoValue {
}
class ClientInfoBuilder {
    public ClientInfoBuilder() {
    }
    public ClientInfoBuilder(java.lang.Object a0) {
    }
}
class ProviderBox extends unnamed.Lazy {
    public java.lang.String getValue() {
        return null;
    }
}
interface SignalSource {
    default java.lang.Object produce() {
        return null;
    }
    default int getPriority() {
        return 0;
    }
}
class AdapterListenerStub {
    public void onAdClickedNotify(java.lang.Object a0) {
    }
    public void onAdClosedNotify(java.lang.Object a0) {
    }
    public void onAdFailedToShow(java.lang.Object a0, int a1) {
    }
    public void onAdImpressionNotify() {
    }
    public void onAdLeftApplication(java.lang.Object a0) {
    }
    public void onAdLoadedNotify(java.lang.Object a0) {
    }
    public void onAdOpenedNotify(java.lang.Object a0) {
    }
    public void onAdPaused(java.lang.Object a0) {
    }
    public void onAdShown(java.lang.Object a0) {
    }
    public void onInitializationFailed() {
    }
    public void onInitializeAdapter(java.lang.Object a0) {
    }
    public void onRewardEarned(java.lang.Object a0, java.lang.Object a1) {
    }
    public void setListener(java.lang.Object a0) {
    }
    public void onAdClickedNotify(unnamed.IObjectWrapper a0) {
    }
    public void onAdClosedNotify(unnamed.IObjectWrapper a0) {
    }
    public void onAdFailedToShow(unnamed.IObjectWrapper a0, int a1) {
    }
    public void onAdLeftApplication(unnamed.IObjectWrapper a0) {
    }
    public void onAdLoadedNotify(unnamed.IObjectWrapper a0) {
    }
    public void onAdOpenedNotify(unnamed.IObjectWrapper a0) {
    }
    public void onAdPaused(unnamed.IObjectWrapper a0) {
    }
    public void onAdShown(unnamed.IObjectWrapper a0) {
    }
    public void onInitializeAdapter(unnamed.IObjectWrapper a0) {
    }
    public void onRewardEarned(unnamed.IObjectWrapper a0, unnamed.RewardInfo a1) {
    }
}
interface IAdapterListener {
}
class AdapterInitContext {
    java.lang.Object entry;
    java.lang.Object tracker;
    java.lang.Object initializer;
    java.lang.Object executors;
}
class IObjectWrapper extends unnamed.SignalRequestInfo {
}
class RewardInfo {
}
interface VisibilityListener {
    default void onVisibilityChanged(java.lang.Object a0) {
    }
    default void onVisibilityChanged(unnamed.VisibilityEvent a0) {
    }
}
class VisibilityEvent {
    boolean visible;
}
class PairedListOwner {
}
interface ScreenConfigurer {
    default void configure(java.lang.Object a0, java.lang.Object a1) {
    }
    default void configure(unnamed.ScreenState a0, java.lang.Object a1) {
    }
}
class HostReference {
    java.lang.Object binding;
}
class ScreenState {
}
class AudioTimestampHelper {
    public AudioTimestampHelper() {
    }
    public AudioTimestampHelper(android.media.AudioTrack a0, unnamed.SinkListenerHolder a1) {
    }
}
class SinkListenerHolder {
    java.lang.Object sink;
}
interface InitTask {
    default java.lang.Object initialize() {
        return null;
    }
    default void initializeEmojiCompat(java.lang.Object a0) {
    }
    default void initializeEmojiCompat(unnamed.DefaultsHolder a0) {
    }
}
interface EmojiLoader {
}
class DefaultsHolder {
}
interface AdOverlayInterface {
}
class Argument {
    static java.lang.Object EMPTY_BUFFER;
}
class PlayerCore {
    unnamed.PlayerCoreInitLatch initLatch;
    unnamed.PlayerCoreDelegate delegate;
    java.lang.Object looper;
    unnamed.PlayerCoreClock clock;
}
class LoadInfo {
}
class LoadData {
}
class TopicsManagerWrapper {
    public android.adservices.topics.GetTopicsRequest buildRequest(java.lang.Object a0) {
        return null;
    }
    public TopicsManagerWrapper() {
    }
    public TopicsManagerWrapper(android.adservices.topics.TopicsManager a0) {
    }
    public android.adservices.topics.GetTopicsRequest buildRequest(unnamed.TopicsRequestParams a0) {
        return null;
    }
}
class TopicsRequestParams {
    java.lang.Object shouldRecordObservation;
}
class AdLoadResult {
    java.lang.Object config;
    java.lang.Object adConfigs;
}
class SignalReport {
    public SignalReport() {
    }
    public SignalReport(java.lang.Object a0) {
    }
}
class SignalInput {
}
class PendingResult {
}
class ExtractorInput {
    public void u(byte[] a0, int a1, int a2) {
    }
    public void j() {
    }
}
class TrackOutput {
    public void sampleMetadata(long a0, int a1, int a2, int a3, unnamed.SampleMetadata a4) {
    }
}
class SampleMetadata {
}
class AccountRecord {
}
class AccountInfo {
}
/**
 * writeToParcel writes no fields and there is no CREATOR, so unlike a working Parcelable this type
 * cannot be read back from a Parcel.
 */
class PlaybackState implements android.os.Parcelable {
    public int describeContents() {
        return 0;
    }
    public void writeToParcel(android.os.Parcel a0, int a1) {
    }
}
class BaseException {
    public BaseException() {
    }
    public BaseException(java.lang.String a0, java.lang.Throwable a1) {
    }
}
interface SinkContract {
}
interface AppEventListenerInterface {
    default void onAppEvent(java.lang.String a0, java.lang.String a1) {
    }
    default android.os.Parcel obtainParcel() {
        return null;
    }
    default void transact(android.os.Parcel a0, int a1) {
    }
}
interface AsyncSignalSource {
    default java.lang.Object collect() {
        return null;
    }
}
/**
 * newBuilder returns null here, where a generated protobuf-lite message always returns a fresh
 * builder.
 */
class SignalMessage {
    public static unnamed.SignalMessageBuilder newBuilder() {
        return null;
    }
}
class SignalConfig {
}
class EventLogger {
}
interface EventConsumer {
    default void apply(java.lang.Object a0) {
    }
    default java.lang.Object compute() {
        return null;
    }
}
class SettingsFilter {
}
class ImmutableSettings {
    int count;
    int limit;
    int offset;
    int size;
    unnamed.SettingsFilter filter;
    int index;
    int flags;
}
class ProtoLiteBase {
    public ProtoLiteBase() {
    }
    public ProtoLiteBase(java.lang.Object a0) {
    }
}
class EntrySink {
    public void accept(java.util.ArrayList a0, java.lang.Object a1) {
    }
}
class EntryBuilder {
    public java.util.ArrayList build(unnamed.MotionData a0, java.lang.Object a1, boolean a2, java.lang.String a3, java.lang.String a4, java.util.List a5, java.lang.Object a6, java.lang.Object a7) {
        return null;
    }
}
class LambdaBase {
    public java.lang.Object getValue() {
        return null;
    }
    public LambdaBase() {
    }
    public LambdaBase(int a0) {
    }
}
interface ValueProvider2 {
}
class Address {
    unnamed.AddressInfo info;
}
class ListOwner {
    unnamed.PermissionChecker checker;
}
class ListSource {
    public java.util.List load() {
        return null;
    }
}
class DeferredTask {
    public java.lang.String describeTask() {
        return null;
    }
    public void setException(java.lang.Throwable a0) {
    }
}
interface SeekTable {
    default boolean isSeekable() {
        return false;
    }
    default long getDataEndPosition() {
        return 0;
    }
    default int getAverageBitrate() {
        return 0;
    }
    default java.lang.Object getSeekPoints(long a0) {
        return null;
    }
    default long getDurationUs() {
        return 0;
    }
    default long getTimeUs(long a0) {
        return 0;
    }
}
class HeaderInfo {
}
class PayloadMessage {
}
class ProtoRequestBuilder {
    public ProtoRequestBuilder() {
    }
    public ProtoRequestBuilder(java.lang.Object a0) {
    }
}
class AudioTrackHost {
    java.lang.Object owner;
}
class TemplateResult {
}
interface Releasable {
    default void release() {
    }
}
class ReleaseOwner {
    unnamed.ReleaseOwnerTarget target;
}
interface AdapterSource {
    default unnamed.AdapterEntry getAdapter(java.lang.String a0, org.json.JSONObject a1) {
        return null;
    }
}
class AdapterFactory {
    public unnamed.MediationAdapter createAdapter(java.lang.String a0, org.json.JSONObject a1) {
        return null;
    }
    public unnamed.RtbAdapter createRtbAdapter(java.lang.String a0) {
        return null;
    }
}
class RtbAdapterCache {
    java.util.concurrent.ConcurrentHashMap adapters;
}
class VolumeListener {
    float deviceVolume;
    unnamed.AdSessionRegistry registry;
}
interface AdPreloaderInterface {
    default void setOnAdLoaded(unnamed.SignalRequestInfo a0) {
    }
    default void setDelay(int a0) {
    }
    default android.os.Parcel obtainParcel() {
        return null;
    }
    default void transact(android.os.Parcel a0, int a1) {
    }
}
class ProtoMessageBuilder {
    public void ensureMutable() {
    }
    java.lang.Object instance;
    public ProtoMessageBuilder() {
    }
    public ProtoMessageBuilder(unnamed.ProtoMessage a0) {
    }
}
class DispatchMarker {
}
class SignalTaskBase {
    public java.lang.Object generateSignal() {
        return null;
    }
    public java.lang.Object generateSignalWith(java.lang.Object a0) {
        return null;
    }
    public java.lang.Object createInstance() {
        return null;
    }
    public java.lang.Object loadRewardedAd(java.lang.Object a0) {
        return null;
    }
    public java.lang.Object createRewardedAdBinder() {
        return null;
    }
    public java.lang.Object generateSignalWith(unnamed.ModuleHost a0) {
        return null;
    }
    public java.lang.Object loadRewardedAd(unnamed.ModuleHost a0) {
        return null;
    }
}
class ModuleHost {
    public java.lang.Object createSignalGenerator(unnamed.BinderHelper a0, unnamed.SignalRequestInfo a1, int a2) {
        return null;
    }
    public java.lang.Object createAd(unnamed.BinderHelper a0, java.lang.String a1, unnamed.SignalRequestInfo a2, int a3) {
        return null;
    }
}
class AudioStreamReader {
    public AudioStreamReader() {
    }
    public AudioStreamReader(java.lang.Object a0, int a1, java.lang.String a2, byte a3) {
    }
    public void createTracks(unnamed.ExtractorOutput a0, unnamed.ReaderConfig a1) {
    }
    public void seek() {
    }
    long timeUs;
    public void consume(unnamed.ByteBuffer3 a0) {
    }
}
class ExtractorOutput extends unnamed.MediaExtractorOutput {
}
class PositionHolder {
    long position;
}
class zv1 {
}
class ItemHandle {
}
class KeyTemplate2 {
    public KeyTemplate2() {
    }
    public KeyTemplate2(int a0, java.lang.Object a1, java.lang.String a2) {
    }
}
class ThrottledValueAnimator {
    public android.animation.TypeEvaluator createEvaluator() {
        return null;
    }
    public ThrottledValueAnimator() {
    }
    public ThrottledValueAnimator(java.lang.Object[] a0, unnamed.AnimationTarget a1) {
    }
}
class AnimationTarget {
}
class ex4 {
    public void b(java.nio.ByteBuffer a0) {
    }
    public ex4() {
    }
    public ex4(java.lang.String a0) {
    }
}
class MediaTimeline {
    static unnamed.MediaTimeline EMPTY;
    public boolean isEmpty() {
        return false;
    }
    public int indexOf(java.lang.Object a0) {
        return 0;
    }
}
class TimelineState {
    public TimelineState() {
    }
    public TimelineState(java.lang.Object a0) {
    }
}
/**
 * remove does nothing here, where protobuf's ByteString byte iterators throw
 * UnsupportedOperationException.
 */
class ByteIterator implements java.util.Iterator {
    public byte nextByte() {
        return 0;
    }
    public boolean hasNext() {
        return false;
    }
    public java.lang.Object next() {
        return null;
    }
    public ByteIterator() {
    }
    public ByteIterator(byte a0) {
    }
    /**
     * Silently ignoring remove differs from java.util.Iterator's default remove, which throws
     * UnsupportedOperationException.
     */
    public void remove() {
    }
}
class LogRequestBatch {
}
interface AdListenerInterface {
}
interface BoxNode {
    default void parse(java.lang.Object a0, java.nio.ByteBuffer a1, long a2, java.lang.Object a3) {
    }
    default void parse(unnamed.MappedDataSource a0, java.nio.ByteBuffer a1, long a2, unnamed.BoxParserContext a3) {
    }
}
/**
 * getLogger returns null here, where mp4parser's Logger.getLogger returns a platform logger for
 * the class, so logDebug on the result would throw NullPointerException.
 */
class BoxLogger {
    public static unnamed.BoxLogger getLogger(java.lang.Class a0) {
        return null;
    }
    public void logDebug(java.lang.Object a0) {
    }
}
class MappedDataSource {
    java.nio.ByteBuffer buffer;
    public long position() {
        return 0;
    }
}
class BoxParserContext {
}
class MetadataWriter {
    public void write(int a0, byte[] a1) {
    }
}
class HandlerHost {
}
class BaseTask {
    public void doWork() {
    }
    public unnamed.TaskFuture start() {
        return null;
    }
    public BaseTask() {
    }
    public BaseTask(byte a0) {
    }
}
class DataLoader extends unnamed.BackgroundLoader {
    public void load(java.lang.String a0, java.lang.String[] a1) {
    }
}
class TaskFuture {
}
class AdapterStubBase {
}
class gf4 {
    public boolean a() {
        return false;
    }
    unnamed.gf4If4 if4;
}
class cw2 {
    java.lang.Object k;
    java.lang.Object j;
    java.lang.Object i;
}
class PreferencesStore {
}
class ql4 {
}
class ys4 {
}
class ViewIterator {
    public void validateIterator() {
    }
    public ViewIterator() {
    }
    public ViewIterator(unnamed.KeyedListView a0, java.util.ListIterator a1) {
    }
    public ViewIterator(unnamed.KeyedListView a0) {
    }
    java.lang.Object delegate;
    public void remove() {
    }
    public java.lang.Object next() {
        return null;
    }
    public boolean hasNext() {
        return false;
    }
}
class KeyedListView {
    java.lang.Object delegate;
    public boolean isEmpty() {
        return false;
    }
    unnamed.KeyedListViewBackingMap backingMap;
    public void addToMap() {
    }
}
class KeyReference {
    public KeyReference() {
    }
    public KeyReference(unnamed.TaskOwner a0, unnamed.PreferenceStore a1, java.lang.Object a2, java.lang.Object a3, java.lang.Object a4, byte a5) {
    }
    public void submit(java.lang.String a0) {
    }
}
interface SeekPointSource {
    default unnamed.SeekResult findSeekTarget(java.lang.Object a0, long a1) throws java.io.IOException {
        return null;
    }
}
class SeekResult {
    public SeekResult() {
    }
    public SeekResult(int a0, long a1, long a2) {
    }
}
interface Labeled {
    default java.lang.String getLabel() {
        return null;
    }
    default void writeTo(java.lang.Object a0) {
    }
    default void accept(java.lang.Object a0) {
    }
}
interface Visitable {
}
class LeafIterator {
    public LeafIterator() {
    }
    public LeafIterator(java.lang.Object a0) {
    }
    public unnamed.LeafByteSequence next() {
        return null;
    }
    public boolean hasNext() {
        return false;
    }
}
class LeafByteIterator extends unnamed.ByteIterator {
    public LeafByteIterator() {
    }
    public LeafByteIterator(unnamed.LeafByteSequence a0) {
    }
}
interface Disposable {
}
class ForegroundStateMonitor implements android.app.Application.ActivityLifecycleCallbacks {
    public boolean isForeground() {
        return false;
    }
    public void onForegroundChanged(boolean a0) {
    }
    public void onActivityCreated(android.app.Activity a0, android.os.Bundle a1) {
    }
    public void onActivityStarted(android.app.Activity a0) {
    }
    public void onActivityResumed(android.app.Activity a0) {
    }
    public void onActivityPaused(android.app.Activity a0) {
    }
    public void onActivityStopped(android.app.Activity a0) {
    }
    public void onActivitySaveInstanceState(android.app.Activity a0, android.os.Bundle a1) {
    }
    public void onActivityDestroyed(android.app.Activity a0) {
    }
}
class ObjectPool {
    public ObjectPool() {
    }
    public ObjectPool(int a0) {
    }
    public java.lang.Object acquire() {
        return null;
    }
}
interface IOnPaidEventListener {
}
class AdValueParcel {
    static java.lang.Object CREATOR;
}
class TrackUpdate {
}
class PlaybackSourceWrapper {
    public PlaybackSourceWrapper() {
    }
    public PlaybackSourceWrapper(unnamed.PlaybackSource a0) {
    }
}
class PlaybackSource {
}
/**
 * size is 0, contains is false and iterator is null for every instance, where Guava's ImmutableSet
 * reports its elements and never returns a null iterator.
 */
class ImmutableSet {
    public java.lang.Object a() {
        return null;
    }
    public boolean contains(java.lang.Object a0) {
        return false;
    }
    public java.lang.Object asList() {
        return null;
    }
    public boolean isPartialView() {
        return false;
    }
    public int copyIntoArray(java.lang.Object[] a0, int a1) {
        return 0;
    }
    public java.util.Iterator iterator() {
        return null;
    }
    public int size() {
        return 0;
    }
}
/**
 * get returns null for every key, where Guava's RegularImmutableMap returns the value stored for a
 * present key.
 */
class RegularImmutableMap {
    public java.lang.Object get(java.lang.Object a0) {
        return null;
    }
    int j;
}
class RegularImmutableList extends unnamed.ka4 {
    public unnamed.qy1 listIterator(int a0) {
        return null;
    }
    public int copyIntoArray(java.lang.Object[] a0, int a1) {
        return 0;
    }
}
class qy1 implements java.util.Iterator {
    public boolean hasNext() {
        return false;
    }
    public java.lang.Object next() {
        return null;
    }
}
class ka4 {
}
interface BufferPolicy {
    default void onStopped(java.lang.Object a0) {
    }
    default long getBackBufferDurationUs() {
        return 0;
    }
    default void onReleased(java.lang.Object a0) {
    }
    default void onTracksSelected(java.lang.Object a0, java.lang.Object[] a1) {
    }
    default boolean shouldContinueLoading(java.lang.Object a0) {
        return false;
    }
    default void onPrepared(java.lang.Object a0) {
    }
    default java.lang.Object getAllocator(java.lang.Object a0) {
        return null;
    }
    default boolean shouldStartPlayback(java.lang.Object a0) {
        return false;
    }
    default void onStopped(unnamed.MediaTimeline a0) {
    }
    default void onReleased(unnamed.MediaTimeline a0) {
    }
    default void onTracksSelected(unnamed.LoadParameters a0, unnamed.SelectedTrack[] a1) {
    }
    default boolean shouldContinueLoading(unnamed.LoadParameters a0) {
        return false;
    }
    default void onPrepared(unnamed.MediaTimeline a0) {
    }
    default unnamed.BufferAllocator getAllocator(unnamed.MediaTimeline a0) {
        return null;
    }
    default boolean shouldStartPlayback(unnamed.LoadParameters a0) {
        return false;
    }
}
class LoadParameters {
    long bufferedDurationUs;
    boolean rebuffering;
}
class SelectedTrack {
    public unnamed.SelectedTrackGetTrackGroup getTrackGroup() {
        return null;
    }
}
class BufferAllocator {
}
class UsageTarget extends unnamed.uc2 {
}
class MetricsConfig extends unnamed.p92 {
}
interface u73 {
    default void u0() {
    }
    unnamed.u73Ka4 ka4 = null;
}
class wb3 {
    public unnamed.hk3 k() {
        return null;
    }
    unnamed.ze0 m;
    java.lang.Object n;
    public unnamed.zz2 j() {
        return null;
    }
    public unnamed.zz2 h() {
        return null;
    }
}
class xb3 {
    boolean e;
}
class fx2 {
}
/**
 * Nothing is stored (add returns false, size stays 0) and ensureMutable never throws, whereas
 * protobuf-lite's list types keep their elements and throw UnsupportedOperationException on change
 * once made immutable.
 */
class ImmutableFlag extends unnamed.ProtoList {
    public unnamed.ProtoList mutableCopyWithCapacity(int a0) {
        return null;
    }
    public void add(int a0, java.lang.Object a1) {
    }
    public void ensureMutable() {
    }
    public java.lang.Object get(int a0) {
        return null;
    }
    public java.lang.Object remove(int a0) {
        return null;
    }
    public java.lang.Object set(int a0, java.lang.Object a1) {
        return null;
    }
    public int size() {
        return 0;
    }
    public boolean add(java.lang.Object a0) {
        return false;
    }
    public ImmutableFlag() {
    }
    public ImmutableFlag(boolean a0) {
    }
    boolean isMutable;
    int modCount;
}
class SettingsPayload {
    public static unnamed.SettingsPayload getDefaultInstance() {
        return null;
    }
}
class SettingsProtoBuilder {
    public SettingsProtoBuilder() {
    }
    public SettingsProtoBuilder(java.lang.Object a0) {
    }
}
class Content {
}
class jm3 {
    public void onInitialize() {
    }
    public jm3() {
    }
    public jm3(unnamed.k73 a0, unnamed.ca3 a1, unnamed.t73 a2, unnamed.z73 a3, unnamed.b83 a4, unnamed.r73 a5, unnamed.f93 a6, unnamed.la3 a7, unnamed.n83 a8, unnamed.ha3 a9, unnamed.d93 a10) {
    }
}
class d93 {
    public void U1(java.lang.Object a0) {
    }
}
class k73 {
}
class ca3 {
}
class t73 {
}
class z73 {
}
class b83 {
}
class r73 {
}
class f93 {
}
class la3 {
}
class n83 {
}
class ha3 {
}
class RequestMessage {
}
class ExtensionRegistry {
}
class SingleTrackExtractor {
    public SingleTrackExtractor() {
    }
    public SingleTrackExtractor(int a0, int a1, java.lang.String a2) {
    }
    public void init(unnamed.ExtractorOutput a0) {
    }
    public void seek(long a0, long a1) {
    }
    public int read(unnamed.ExtractorInput a0, unnamed.PositionHolder a1) {
        return 0;
    }
}
class FixedList {
    public int size() {
        return 0;
    }
    public java.lang.Object get(int a0) {
        return null;
    }
}
class RecorderService {
    public void dispatch(unnamed.RecordingSession a0, int a1) {
    }
    java.util.concurrent.atomic.AtomicBoolean stopped;
    public void setTimeout(java.lang.Long a0) {
    }
}
class RecordingSession {
    public int pending() {
        return 0;
    }
    public boolean isActive() {
        return false;
    }
    public void close() {
    }
}
class HeaderException extends java.lang.RuntimeException {
    public static java.lang.RuntimeException create(java.lang.ArrayIndexOutOfBoundsException a0, java.lang.String a1) {
        return null;
    }
}
class DelegateTarget {
}
class MapSettings {
}
class TrailSettings {
}
class CacheConfig {
    public CacheConfig() {
    }
    public CacheConfig(unnamed.CacheConfig a0) {
    }
}
class RouteSettings {
}
class UiOptions {
}
class RunnerTask {
    public RunnerTask() {
    }
    public RunnerTask(java.lang.Object a0, java.util.concurrent.Callable a1) {
    }
    static unnamed.MarkerRunnable PARKED;
    static unnamed.MarkerRunnable DONE;
    public java.lang.Object get() {
        return null;
    }
    public boolean compareAndSet(java.lang.Runnable a0, unnamed.Blocker a1) {
        return false;
    }
    public java.lang.Object getAndSet(unnamed.MarkerRunnable a0) {
        return null;
    }
    public void run() {
    }
}
class HandlerContext {
}
class InsetsCompat {
    unnamed.InsetsCompatImpl impl;
}
class InsetValues {
}
class LiteMessageBase extends unnamed.ProtoLiteMessage {
    public java.lang.Object dynamicMethod(int a0, java.lang.Object a1) {
        return null;
    }
    public static void registerDefaultInstance(java.lang.Class a0, java.lang.Object a1) {
    }
    public java.lang.Object dynamicMethod(int a0, unnamed.LiteMessageBase a1) {
        return null;
    }
}
class GestureHostView {
    public boolean onTouchEvent(android.view.MotionEvent a0) {
        return false;
    }
    public GestureHostView() {
    }
    public GestureHostView(android.content.Context a0, unnamed.GestureCallback a1) {
    }
}
class GestureCallback {
}
class RecordSource extends unnamed.RecordCursor {
}
class AdapterStatusTracker {
    boolean ready;
    java.util.concurrent.Executor executor;
    unnamed.AdapterStatusTrackerFuture future;
    public java.util.List statuses() {
        return null;
    }
}
class RecordBuilder {
    public RecordBuilder() {
    }
    public RecordBuilder(java.lang.Object a0) {
    }
}
class RecordEntry {
}
interface StreamingResponseListener {
}
class ReflectiveTarget extends unnamed.uc2 {
}
class EventMetrics extends unnamed.p92 {
}
interface pj1 {
    default java.lang.Object b(java.lang.String a0) throws java.io.IOException {
        return null;
    }
    default java.lang.Object c(boolean a0) throws java.io.IOException {
        return null;
    }
}
class ObjectEncoderWriter {
    public void writeStringValue(unnamed.uz a0, java.lang.String a1, boolean a2) {
    }
    public void writeIntValue(unnamed.uz a0, int a1, boolean a2) {
    }
}
class uz {
}
class InputStreamLoader {
}
class LongArray {
    public LongArray() {
    }
    public LongArray(int a0, byte a1) {
    }
    java.lang.Object values;
    int size;
    public void addAll(long[] a0) {
    }
    public long get(int a0) {
        return 0;
    }
}
class VideoViewSource extends unnamed.AdResult {
}
class AdException extends java.lang.RuntimeException {
    public AdException() {
    }
    public AdException(int a0, java.lang.String a1) {
    }
}
interface AdEventListener {
}
class TrailerMessage {
}
class IntProtoList {
}
class ReportMessageBuilder {
    public ReportMessageBuilder() {
    }
    public ReportMessageBuilder(java.lang.Object a0) {
    }
}
interface Signer {
}
class SignatureEncoding {
}
/**
 * All three constants are null, so any two of them compare equal with ==, unlike distinct
 * hash-type constants in a real library.
 */
class HashType {
    static java.lang.Object SHA256;
    static java.lang.Object SHA384;
    static java.lang.Object SHA512;
}
interface StreamProvider {
    default java.lang.Object getValue() {
        return null;
    }
    default java.lang.Object readFrom(java.io.FileInputStream a0) {
        return null;
    }
    default void writeTo(java.lang.Object a0, java.io.FileOutputStream a1) throws java.io.IOException {
    }
    default java.lang.Object toStream() {
        return null;
    }
}
interface Settings2 {
}
class DataStream {
}
class DelayedTask {
    public void run() {
    }
    public DelayedTask() {
    }
    public DelayedTask(long a0, boolean a1) {
    }
    boolean submissionTime;
    boolean blocking;
}
class ApplicationKey {
    public ApplicationKey() {
    }
    public ApplicationKey(byte a0) {
    }
}
class ObjectStack {
    int size;
    java.lang.Object[] elements;
}
interface MessageHandler {
    default void handleCallback(java.lang.Object a0, java.util.Map a1) {
    }
}
class ExtensionRegistryLite {
}
class CodedInput {
}
class FrozenCollection {
    public java.lang.Object frozenIterator() {
        return null;
    }
    public boolean contains(java.lang.Object a0) {
        return false;
    }
    public int copyIntoArray(java.lang.Object[] a0, int a1) {
        return 0;
    }
    public java.util.Iterator iterator() {
        return null;
    }
    public int size() {
        return 0;
    }
}
class MultiTable {
    public boolean containsValue(java.lang.Object a0) {
        return false;
    }
    unnamed.PackedMap map;
    int totalSize;
}
class FrozenIterator {
}
class ChannelStatus {
    boolean closed;
    boolean stopped;
    boolean idle;
    int mode;
    int level;
}
interface ThrowingRunnable {
    default void run() throws java.lang.Exception {
    }
}
class TaskHolder {
    java.lang.Object handler;
}
class MotionResult {
}
class RunOptions {
}
class TaskException extends java.lang.RuntimeException {
}
class ConversionException extends java.lang.RuntimeException {
}
class av4 {
}
class SchemaBuilder {
    public SchemaBuilder() {
    }
    public SchemaBuilder(java.lang.Object a0) {
    }
}
class IndexedSupplier {
    public IndexedSupplier() {
    }
    public IndexedSupplier(byte a0) {
    }
}
class StoreCallback {
    java.lang.Object owner;
}
class PreferenceStore {
    public void store(java.lang.String a0, java.lang.Object a1) {
    }
    public PreferenceStore() {
    }
    public PreferenceStore(android.content.Context a0, java.lang.Object a1) {
    }
}
class ElementPredicate extends unnamed.ElementFilter {
    public boolean test(java.lang.Object a0) {
        return false;
    }
}
interface SettingsSource {
}
class SettingsState {
}
class RequestFactory {
}
class BackupTask {
}
class Reporter {
}
class MetadataBuilder {
    public MetadataBuilder() {
    }
    public MetadataBuilder(java.lang.Object a0) {
    }
    public void setArtwork(short a0, byte[] a1) {
    }
}
/**
 * None of these checks ever throws; Guava's Preconditions methods of the same names throw on
 * failure, checkArgument(false) with IllegalArgumentException, checkElementIndex(3, 3) and
 * checkPositionIndexes(2, 1, 5) with IndexOutOfBoundsException.
 */
class Assertions {
    public static void checkArgument(boolean a0) {
    }
    public static void checkNotNull(java.lang.String a0, unnamed.ElementFilter a1) {
    }
    public static void checkPositionIndexes(int a0, int a1, int a2) {
    }
    public static void checkElementIndex(int a0, int a1) {
    }
}
class TextInfoFrame {
    java.lang.String id;
    unnamed.TextInfoFrameValues values;
}
class TitleHolder {
    public TitleHolder() {
    }
    public TitleHolder(java.lang.Object a0, java.lang.String a1) {
    }
}
/**
 * createFromParcel reads nothing and returns null, and newArray returns null, where the
 * Parcelable.Creator contract expects a new instance read from the parcel and an array of the
 * requested size.
 */
class ParcelableCreator implements android.os.Parcelable.Creator {
    public ParcelableCreator() {
    }
    public ParcelableCreator(byte a0) {
    }
    public java.lang.Object createFromParcel(android.os.Parcel a0) {
        return null;
    }
    public java.lang.Object[] newArray(int a0) {
        return null;
    }
}
class ParcelWriter {
    public static int beginObjectHeader(android.os.Parcel a0, int a1) {
        return 0;
    }
    public static void writeString(android.os.Parcel a0, int a1, java.lang.String a2) {
    }
    public static void finishObjectHeader(android.os.Parcel a0, int a1) {
    }
    public static void writeHeader(android.os.Parcel a0, int a1, int a2) {
    }
    public static void writeParcelable(android.os.Parcel a0, int a1, android.os.Parcelable a2, int a3) {
    }
    public static int beginHeader(android.os.Parcel a0, int a1) {
        return 0;
    }
    public static void endHeader(android.os.Parcel a0, int a1) {
    }
    public static void writeWrapper(android.os.Parcel a0, int a1, unnamed.BinderWrapper a2) {
    }
    public static void writeList(android.os.Parcel a0, int a1, java.util.ArrayList a2) {
    }
}
class RendererTask extends unnamed.RateListener {
    public RendererTask() {
    }
    public RendererTask(unnamed.RendererConfig a0, byte a1) {
    }
}
class FormatBuilder {
    public void setMimeType(java.lang.String a0) {
    }
    public void build() {
    }
}
class SinkExecutors {
    static java.util.concurrent.Executor DEFAULT;
}
class SinkListeners {
    static unnamed.SinkListener NO_OP;
}
class FrameSize {
    public FrameSize() {
    }
    public FrameSize(float a0, int a1, int a2) {
    }
}
class Logger3 {
    public static void reportOverflow() {
    }
    public static void throwNoSuchElement() {
        throw new java.util.NoSuchElementException();
    }
}
class SinkTask implements java.lang.Runnable {
    public SinkTask() {
    }
    public SinkTask(java.lang.Object a0, byte a1) {
    }
    public void run() {
    }
}
class DirectExecutor {
    static java.util.concurrent.Executor INSTANCE;
}
class VideoFrameException extends java.lang.RuntimeException {
}
class ParcelUtils {
    public static void writeParcelable(android.os.Parcel a0, java.lang.Object a1) {
    }
}
class LayerProperties {
    public static java.lang.Object readTyped(android.os.Parcel a0, android.os.Parcelable.Creator a1) {
        return null;
    }
    public static boolean hexAddress(java.lang.Runnable a0) {
        return false;
    }
}
class IntBundleRunnable implements java.lang.Runnable {
    public IntBundleRunnable() {
    }
    public IntBundleRunnable(java.lang.Object a0, int a1, android.os.Bundle a2, byte a3) {
    }
    public void run() {
    }
}
class StringBundleRunnable implements java.lang.Runnable {
    public StringBundleRunnable() {
    }
    public StringBundleRunnable(java.lang.Object a0, java.lang.String a1, android.os.Bundle a2, byte a3) {
    }
    public void run() {
    }
}
class UriBundleRunnable implements java.lang.Runnable {
    public UriBundleRunnable() {
    }
    public UriBundleRunnable(java.lang.Object a0, int a1, android.net.Uri a2, boolean a3, android.os.Bundle a4) {
    }
    public void run() {
    }
}
class IntIntBundleRunnable implements java.lang.Runnable {
    public IntIntBundleRunnable() {
    }
    public IntIntBundleRunnable(java.lang.Object a0, int a1, int a2, android.os.Bundle a3) {
    }
    public void run() {
    }
}
class BundleRunnable implements java.lang.Runnable {
    public BundleRunnable() {
    }
    public BundleRunnable(java.lang.Object a0, android.os.Bundle a1, byte a2) {
    }
    public BundleRunnable(java.lang.Object a0, int a1, int a2, int a3, int a4, int a5, android.os.Bundle a6) {
    }
    public void run() {
    }
}
class SingleCharMatcher {
    public SingleCharMatcher() {
    }
    public SingleCharMatcher(char a0) {
    }
}
class MergeStrategy {
    static unnamed.MergeStrategy DEFAULT;
    public java.lang.String merge(java.lang.String a0, java.lang.String a1) {
        return null;
    }
}
class FlagKey2 extends unnamed.ConfigFlag {
    public FlagKey2() {
        super((java.lang.Object) null);
    }
}
class PlayerThread extends java.lang.Thread {
    public PlayerThread() {
    }
    /**
     * The Runnable is dropped and Thread's no-argument constructor runs, so start() executes
     * Thread.run with no target and does nothing, unlike new Thread(runnable).
     */
    public PlayerThread(java.lang.Runnable a0) {
    }
}
class ParseContext {
    static java.lang.Object defaultInstance;
}
class LogUtils {
    public static void log(java.lang.Object a0) {
    }
}
class TimingReporter {
    java.lang.Object lock;
    unnamed.TimingStats stats;
    public void report(unnamed.TimingSession a0) {
    }
}
class TimingStats {
    java.lang.Object lock;
    int startCount;
    int playCount;
    public void recordSync() {
    }
}
class VideoPlayerListener {
    public void onPrepared() {
    }
    public void onPaused() {
    }
    public void onEnded() {
    }
    public void onError() {
    }
    public void onFirstFrameRendered() {
    }
    unnamed.ProgressUpdater progressUpdater;
    public void onStopped() {
    }
}
class ProgressUpdater implements java.lang.Runnable {
    boolean cancelled;
    public void run() {
    }
}
class MainThread {
    static android.os.Handler handler;
}
class ListenerCommand implements java.lang.Runnable {
    public ListenerCommand() {
    }
    public ListenerCommand(unnamed.VideoPlayerListener a0, byte a1) {
    }
    public void run() {
    }
}
class VolumeSettings {
    boolean muted;
    float volume;
    boolean enabled;
}
class ExoPlayerHolder {
    unnamed.PlayerCore player;
}
class AdRuntime {
    static unnamed.AdRuntimeInstance instance;
}
class CancelledResult {
}
/**
 * checkState returns even when given false, where Guava's Preconditions.checkState throws
 * IllegalStateException.
 */
class StateChecks {
    public static void checkState(boolean a0) {
    }
}
class FailureValue {
    public FailureValue() {
    }
    public FailureValue(java.lang.Throwable a0) {
    }
}
class FutureAtomics {
    static unnamed.FutureAtomicsHELPER HELPER;
}
class BackgroundExecutor {
}
class ExecutorPool {
    static unnamed.BackgroundExecutor primary;
    static java.lang.Object secondary;
}
/**
 * checkNotNull accepts null silently, where Guava's Preconditions.checkNotNull throws
 * NullPointerException.
 */
class Guard {
    public static void checkNotNull(unnamed.BackgroundExecutor a0) {
    }
}
class ContextSignalSource {
    public ContextSignalSource() {
    }
    public ContextSignalSource(android.content.Context a0, unnamed.SignalSettings a1, unnamed.AdConfig a2, unnamed.BackgroundExecutor a3) {
    }
    public ContextSignalSource(android.content.Context a0, unnamed.RequestOptions a1, unnamed.SignalSettings a2) {
    }
}
class RequestOptions {
}
class ResponseCallbacks {
    public ResponseCallbacks() {
    }
    public ResponseCallbacks(unnamed.MotionData a0, java.lang.Object a1, unnamed.AdListener a2, byte a3) {
    }
}
class AdLoader {
    public java.lang.Object b() {
        return null;
    }
    public unnamed.LoadResult c(java.lang.Object a0) {
        return null;
    }
}
class MeasureSource {
    public MeasureSource() {
    }
    public MeasureSource(byte a0) {
    }
    static java.lang.Object DEFAULT;
    static java.lang.Object l;
}
class FieldLayoutInfo {
    public FieldLayoutInfo() {
    }
    public FieldLayoutInfo(java.lang.Object a0, java.lang.String a1, java.lang.Object[] a2) {
    }
}
class DefaultValues {
    static java.lang.Object ENUM_VERIFIER;
    static java.lang.Object primaryVerifier;
    static java.lang.Object secondaryVerifier;
    static java.lang.Object INSTANCE;
    static java.lang.Object typeVerifier;
}
class ProtoMessageBase {
    public ProtoMessageBase() {
    }
    public ProtoMessageBase(java.lang.Object a0) {
    }
}
class ModuleRegistry {
    public static void register(java.lang.String a0) {
    }
}
class NestedConfigMessageBuilder {
    public NestedConfigMessageBuilder() {
    }
    public NestedConfigMessageBuilder(java.lang.Object a0) {
    }
}
class ValueVerifiers {
    static java.lang.Object verifier;
}
class ConfigMessage2Builder {
    public ConfigMessage2Builder() {
    }
    public ConfigMessage2Builder(java.lang.Object a0) {
    }
}
class Provider {
    static java.lang.Object DEFAULT;
}
class FilteringIterator implements java.util.Iterator {
    public FilteringIterator() {
    }
    public FilteringIterator(java.util.Iterator a0, unnamed.ElementFilter a1) {
    }
    public boolean hasNext() {
        return false;
    }
    public java.lang.Object next() {
        return null;
    }
}
class AdSessionRegistry {
    static unnamed.AdSessionRegistry instance;
    java.util.Collection sessions;
}
class AdSessionBridge extends unnamed.SessionBridge {
    public android.webkit.WebView getWebView() {
        return null;
    }
    java.lang.Object adSessionId;
}
class RequestType {
    public static unnamed.RequestType forValue(java.lang.Object a0) {
        return null;
    }
    public int ordinal() {
        return 0;
    }
}
class StyleableAttrs {
    static int[] viewAttributes;
}
class InterpolatorNames {
    static java.lang.String[] names;
}
class PlaybackEngine {
    public int getPlaybackState() {
        return 0;
    }
    public boolean getPlayWhenReady() {
        return false;
    }
    public int getPlaybackSuppressionReason() {
        return 0;
    }
    public unnamed.PlaybackTimeline getCurrentTimeline() {
        return null;
    }
    public java.lang.Object getCurrentPeriodIndex() {
        return null;
    }
    public int getCurrentWindowIndex() {
        return 0;
    }
    public int getCurrentAdGroupIndex() {
        return 0;
    }
    public long getCurrentPositionUs() {
        return 0;
    }
}
class PlaybackTimeline {
    public boolean isEmpty() {
        return false;
    }
    public void getPeriodByUid(java.lang.Object a0, java.lang.Object a1) {
    }
    public java.lang.Object getUidOfPeriod(java.lang.Object a0) {
        return null;
    }
}
class PlaybackHost {
    unnamed.PlaybackHostListener listener;
}
class StuckPlayerError {
    public StuckPlayerError() {
    }
    public StuckPlayerError(int a0, int a1) {
    }
}
class PlaybackErrors {
    public static java.lang.Object wrap(unnamed.StuckPlayerError a0, int a1) {
        return null;
    }
    public static java.lang.Object create(unnamed.TimeoutError a0, int a1) {
        return null;
    }
}
class l3 {
    static unnamed.l3 a;
    public int a() {
        return 0;
    }
}
class rd1 extends unnamed.ud1 {
    public rd1() {
    }
    public rd1(android.adservices.topics.TopicsManager a0) {
    }
}
class qd1 extends unnamed.ud1 {
    public qd1() {
    }
    public qd1(android.adservices.topics.TopicsManager a0) {
    }
}
class op {
}
class SuspendBlock {
    public SuspendBlock() {
    }
    public SuspendBlock(java.lang.Object a0, unnamed.i50 a1, java.lang.Object a2, byte a3) {
    }
}
class QueueEntry {
    int type;
    int priority;
    public int order() {
        return 0;
    }
}
class ProtobufLists {
    static java.lang.Object emptyList;
}
class AccountFactory {
    public AccountFactory() {
    }
    public AccountFactory(java.lang.Object a0, unnamed.Provider2 a1, java.lang.Object a2) {
    }
}
class PairFactory {
    public PairFactory() {
    }
    public PairFactory(java.lang.Object a0, java.lang.Object a1, byte a2) {
    }
}
class DualFactory {
    public DualFactory() {
    }
    public DualFactory(unnamed.Provider2 a0, unnamed.Provider2 a1, byte a2) {
    }
}
class ProviderSource {
}
class ThirdPartyFactory {
    public ThirdPartyFactory() {
    }
    public ThirdPartyFactory(unnamed.Provider2 a0, unnamed.Provider2 a1, java.lang.Object a2, byte a3) {
    }
}
class RepositoryFactory {
    public RepositoryFactory() {
    }
    public RepositoryFactory(java.lang.Object a0, unnamed.Provider2 a1, java.lang.Object a2, unnamed.Provider2 a3, java.lang.Object a4) {
    }
}
class ListBuilderFactory {
    public ListBuilderFactory() {
    }
    public ListBuilderFactory(java.util.List a0, java.util.List a1) {
    }
}
class BuilderFactory {
    public BuilderFactory() {
    }
    public BuilderFactory(unnamed.ComponentBinding a0, byte a1) {
    }
}
class ComponentBinding extends unnamed.Lazy {
    public ComponentBinding() {
    }
    public ComponentBinding(java.lang.Object a0, byte a1) {
    }
}
class SyncGraphFactory {
    public SyncGraphFactory() {
    }
    public SyncGraphFactory(unnamed.Provider2 a0, unnamed.Provider2 a1, unnamed.Provider2 a2, unnamed.Provider2 a3, java.lang.Object a4, java.lang.Object a5, unnamed.Provider2 a6) {
    }
}
class CheckFactory {
    public CheckFactory() {
    }
    public CheckFactory(java.lang.Object a0, unnamed.Provider2 a1, unnamed.Provider2 a2, java.lang.Object a3, unnamed.Provider2 a4, byte a5) {
    }
}
class SingleDependencyFactory {
    public SingleDependencyFactory() {
    }
    public SingleDependencyFactory(java.lang.Object a0, byte a1) {
    }
}
class QuadFactory {
    public QuadFactory() {
    }
    public QuadFactory(unnamed.ListBuilderFactory a0, unnamed.ListBuilderFactory a1, java.lang.Object a2, unnamed.Provider2 a3, byte a4) {
    }
}
class CoroutineFrames {
    static java.lang.Object INSTANCE;
    public static java.lang.Object indexMessage(int a0, int a1, java.lang.String a2) {
        return null;
    }
}
class ProviderSetFactory {
    public ProviderSetFactory() {
    }
    public ProviderSetFactory(unnamed.Provider2 a0, unnamed.ListBuilderFactory a1, byte a2) {
    }
}
class ViewFactory {
    public ViewFactory() {
    }
    public ViewFactory(unnamed.Provider2 a0, unnamed.Provider2 a1, unnamed.Provider2 a2, unnamed.Provider2 a3, unnamed.Provider2 a4, unnamed.Provider2 a5, java.lang.Object a6) {
    }
}
class ListenerEntry {
    public ListenerEntry() {
    }
    public ListenerEntry(java.lang.Object a0, java.util.concurrent.Executor a1) {
    }
}
class KeyParameters {
}
class AesCtrHmacAeadKey {
}
class KeyParsers {
    static java.lang.Object defaultParser;
}
class AesGcmKeyMessage {
    static int fieldNumber;
}
class CodeUtils {
    public static int methodOrdinal(int a0) {
        return 0;
    }
    public static java.lang.String appendAll(java.lang.StringBuilder a0, java.lang.String a1, java.lang.String a2, java.lang.String a3) {
        return null;
    }
}
class zb2 {
    public void a(byte a0, int a1, long a2, java.lang.Object a3, java.lang.Object a4) {
    }
}
class ProtoFieldValue {
    public ProtoFieldValue() {
    }
    public ProtoFieldValue(int a0) {
    }
}
class ProtoField {
}
class DroppedEvents {
    java.lang.Object droppedCount;
    java.lang.Object reason;
}
class EncoderContext {
    public void addNumber(unnamed.FieldInfo a0, java.lang.Object a1) {
    }
    public void addObject(unnamed.FieldInfo a0, java.lang.Object a1) {
    }
}
class ExtractorList {
}
class ExtractorHolder {
    static unnamed.ExtractorList EMPTY;
    static unnamed.SeekMapHolder INSTANCE;
}
class VideoSettings {
    static unnamed.VideoSettings DEFAULT;
}
class VideoFormatBuilder {
}
class AdState {
    static unnamed.AdState NONE;
    public unnamed.AdGroupInfo getAdGroup(int a0) {
        return null;
    }
}
class AdGroupInfo {
    int count;
    long[] durationsUs;
}
class HeaderValue {
}
class HttpException extends java.lang.RuntimeException {
    public HttpException() {
    }
    public HttpException(java.lang.Throwable a0) {
    }
}
class KeyMessageOneBuilder {
    public KeyMessageOneBuilder() {
    }
    public KeyMessageOneBuilder(java.lang.Object a0) {
    }
}
class MessageSchemaInfo {
    public MessageSchemaInfo() {
    }
    public MessageSchemaInfo(java.lang.Object a0, java.lang.String a1, java.lang.Object[] a2) {
    }
}
class FieldTypes {
    static java.lang.Object DEFAULT_TYPE;
}
class EncodingContext {
    static java.lang.Object FALLBACK_ENCODER;
    public EncodingContext() {
    }
    public EncodingContext(java.io.ByteArrayOutputStream a0, java.util.HashMap a1, java.util.HashMap a2) {
    }
}
class TypedEncoder implements unnamed.ValueEncoder {
}
class EncoderMissingException extends java.lang.RuntimeException {
    public EncoderMissingException() {
    }
    public EncoderMissingException(java.lang.String a0) {
    }
}
class PrimitiveKey {
    public PrimitiveKey() {
    }
    public PrimitiveKey(java.lang.Object a0, java.lang.Object a1) {
    }
}
class FlagConfig {
    static unnamed.FlagConfigInstance instance;
}
class AdServices {
    static unnamed.AdServicesInstance instance;
}
class DensityUtils {
    public static int dpToPxMetrics(android.util.DisplayMetrics a0, int a1) {
        return 0;
    }
    public static int dpToPx(android.content.Context a0, java.lang.Object a1) {
        return 0;
    }
}
class FadeListener implements android.animation.Animator.AnimatorListener {
    public FadeListener() {
    }
    public FadeListener(java.lang.Object a0, byte a1) {
    }
    public void onAnimationStart(android.animation.Animator a0) {
    }
    public void onAnimationEnd(android.animation.Animator a0) {
    }
    public void onAnimationCancel(android.animation.Animator a0) {
    }
    public void onAnimationRepeat(android.animation.Animator a0) {
    }
}
class ResponseInfo {
    boolean sizeFromView;
    java.lang.Iterable<java.lang.Object> sources;
    unnamed.ResponseInfoSizes sizes;
    boolean overrideLimit;
}
class PingRecord {
    public PingRecord() {
    }
    public PingRecord(long a0, java.lang.String a1, java.lang.String a2, int a3) {
    }
}
class ServiceRegistry {
    static unnamed.ServiceRegistryInstance instance;
}
class ExecutorHolder {
    static java.lang.Object executor;
}
class StyleableIds {
    static int[] ATTRS;
}
class TypeLookup {
    static int[] values;
}
class StringConstants {
    static java.lang.String value;
}
class ag4 {
}
class ye4 {
}
class ml4 {
}
class PageSeekMap implements unnamed.SeekMap {
    public PageSeekMap() {
    }
    public PageSeekMap(java.lang.Object a0) {
    }
}
class ParserErrors {
    public static void malformedContainer(java.lang.String a0) {
    }
}
class PlayerState {
    public int getStateCode() {
        return 0;
    }
    public boolean isActive() {
        return false;
    }
    public int getPlaybackState() {
        return 0;
    }
}
class ErrorReporter {
    unnamed.ErrorReporterSink sink;
}
class TimeoutError {
    public TimeoutError() {
    }
    public TimeoutError(int a0, int a1) {
    }
}
class LoaderTask implements java.lang.Runnable {
    public LoaderTask() {
    }
    public LoaderTask(java.lang.Object a0, byte a1) {
    }
    public void run() {
    }
}
class FlagRegistry {
    static unnamed.FlagRegistryINSTANCE INSTANCE;
    static unnamed.FlagRegistry instance;
    unnamed.FlagRegistryStore store;
}
class SwitchingRunnable {
    public SwitchingRunnable() {
    }
    public SwitchingRunnable(java.lang.Object a0, byte a1) {
    }
}
/**
 * Same as ParcelableCreator: returns null from both methods rather than an instance and a sized
 * array.
 */
class TaggedParcelCreator implements android.os.Parcelable.Creator {
    public TaggedParcelCreator() {
    }
    public TaggedParcelCreator(byte a0) {
    }
    public java.lang.Object createFromParcel(android.os.Parcel a0) {
        return null;
    }
    public java.lang.Object[] newArray(int a0) {
        return null;
    }
}
class MessageLayout {
    public MessageLayout() {
    }
    public MessageLayout(java.lang.Object a0, java.lang.String a1, java.lang.Object[] a2) {
    }
}
class Objects2 {
    public static java.util.Set<int[]> newSet() {
        return null;
    }
}
class DeviceInfo {
    static java.lang.String DESCRIPTION;
    static java.util.concurrent.ExecutorService executor;
    static float density;
    static android.view.WindowManager windowManager;
    static java.lang.Object cached;
    static unnamed.DisplayChangeListener displayListener;
}
class ServiceHandler implements java.lang.Runnable {
    public ServiceHandler() {
    }
    public ServiceHandler(java.lang.Object a0, int a1, byte a2) {
    }
    public void run() {
    }
}
class PooledMessage {
    android.os.Message message;
    public void send() {
    }
}
class StringBuilders {
    public static void appendAndLog(java.lang.StringBuilder a0, java.lang.String a1, int a2, java.lang.String a3) {
    }
    public static java.lang.String concat(java.lang.StringBuilder a0, java.lang.String a1, int a2, java.lang.String a3, int a4) {
        return null;
    }
}
class io {
    public io() {
    }
    public io(android.content.Context a0) {
    }
}
class LazyValues {
    public static unnamed.LazyValue memoize(unnamed.io a0) {
        return null;
    }
}
class AudioCompat {
    public static void abandonFocusRequest(android.media.AudioManager a0, android.media.AudioFocusRequest a1) {
    }
}
class Holder3 {
    java.lang.Object component;
}
class LazyHolder {
    public java.lang.Object get() {
        return null;
    }
}
class NetworkFactory {
    public NetworkFactory() {
    }
    public NetworkFactory(java.lang.Object a0, java.lang.Object a1, java.lang.Object a2, unnamed.Provider2 a3, unnamed.Provider2 a4, java.lang.Object a5, byte a6) {
    }
}
class TripleFactory {
    public TripleFactory() {
    }
    public TripleFactory(unnamed.Provider2 a0, unnamed.Provider2 a1, unnamed.Provider2 a2, byte a3) {
    }
}
class Combiner {
    public Combiner() {
    }
    public Combiner(unnamed.Provider2 a0, unnamed.Provider2 a1, unnamed.Provider2 a2, java.lang.Object a3, unnamed.Provider2 a4) {
    }
}
class Merger {
    public Merger() {
    }
    public Merger(unnamed.Provider2 a0, unnamed.Provider2 a1, unnamed.Provider2 a2, unnamed.Provider2 a3, unnamed.Provider2 a4, java.lang.Object a5, java.lang.Object a6) {
    }
}
class Result {
}
class Joiner {
    public Joiner() {
    }
    public Joiner(unnamed.Provider2 a0, unnamed.Provider2 a1, unnamed.Provider2 a2, java.lang.Object a3, byte a4) {
    }
}
class MapUtils {
    static java.lang.Object instance;
    public static boolean matchesPosition(unnamed.ByteBuffer3 a0, unnamed.ChunkIndex a1, int a2, unnamed.PositionHolder a3) {
        return false;
    }
}
class MapFactory {
    public MapFactory() {
    }
    public MapFactory(java.lang.Object a0, unnamed.Provider2 a1, byte a2) {
    }
}
class ak4 {
}
class xj4 {
}
class ValueTransform {
    public java.lang.Object apply(java.lang.Object a0) {
        return null;
    }
}
class CctBackendFactory {
    public unnamed.TransportBackend create(unnamed.BackendContext a0) {
        return null;
    }
}
class BackendContext {
    public BackendContext() {
    }
    public BackendContext(android.content.Context a0, unnamed.Provider a1, unnamed.Provider a2, java.lang.String a3) {
    }
}
class ImmediateResult extends unnamed.PendingResult {
    static java.lang.Object EMPTY;
}
class DeferredRunnable {
    public DeferredRunnable() {
    }
    public DeferredRunnable(java.lang.Object a0, unnamed.SettableResult a1, byte a2) {
    }
}
class MessageWrapper2 {
    public MessageWrapper2() {
    }
    public MessageWrapper2(java.lang.Object a0) {
    }
}
class MessageInfoData {
    public MessageInfoData() {
    }
    public MessageInfoData(java.lang.Object a0, java.lang.String a1, java.lang.Object[] a2) {
    }
}
class EntryMessage {
}
class EventSinks {
    static unnamed.EventSink defaultSink;
}
class CachedProvider {
}
class TaskConfig {
}
class ClientInfo {
}
class ModuleProvider {
}
class TaskSource extends unnamed.TaskScheduler {
}
class AdSignals {
    static java.lang.Object DEFAULT;
}
class InitTracker {
}
class AdapterExecutors {
    unnamed.AdapterExecutorsExecutor executor;
}
class ExposureReporter {
    public boolean isEnabled(android.content.Context a0) {
        return false;
    }
    public void report(android.content.Context a0, java.lang.String a1, java.lang.String a2) {
    }
}
class PairedIterator implements java.util.Iterator {
    public PairedIterator() {
    }
    public PairedIterator(java.util.Iterator a0, java.util.Iterator a1) {
    }
    public boolean hasNext() {
        return false;
    }
    public java.lang.Object next() {
        return null;
    }
}
class ScreenStateController {
    public void setMode(int a0) {
    }
    public void setOption(int a0) {
    }
}
class EventDispatcher {
    java.lang.Object thread;
    public void queueEvent(int a0, unnamed.EventPayload a1) {
    }
    public void flushEvents() {
    }
    public java.lang.Object currentEventTime() {
        return null;
    }
    unnamed.EventDispatcherPeriodQueue periodQueue;
    public java.lang.Object eventTimeFor(unnamed.PeriodId a0) {
        return null;
    }
    java.lang.Object handler;
    unnamed.EventDispatcherTracker tracker;
    public unnamed.EventStamp eventTimeFor(unnamed.PeriodKey a0) {
        return null;
    }
    public void send(java.lang.Object a0, int a1, java.lang.Object a2) {
    }
    public void send(java.lang.Object a0, int a1, unnamed.EventTask a2) {
    }
    public void send(java.lang.Object a0, int a1, unnamed.EventCall a2) {
    }
    public void dispatch(unnamed.EventStamp a0, int a1, unnamed.TimedCountEvent a2) {
    }
}
class AudioSinkImpl {
    unnamed.EventDispatcher dispatcher;
}
class EventPayload {
    long timeMs;
}
class ActivationState {
    boolean activated;
}
class SdkState {
    static unnamed.ActivationState window_scroll_state;
}
class VolumeMonitor extends unnamed.VolumeListener {
    public static unnamed.VolumeMonitor getInstance() {
        return null;
    }
    java.lang.Object observer;
}
class DeviceTask {
    public DeviceTask() {
    }
    public DeviceTask(byte a0) {
    }
}
class DisplayChangeListener implements android.hardware.display.DisplayManager.DisplayListener {
    public void onDisplayAdded(int a0) {
    }
    public void onDisplayRemoved(int a0) {
    }
    public void onDisplayChanged(int a0) {
    }
}
class HdmiAudioReceiver extends android.content.BroadcastReceiver {
    public HdmiAudioReceiver() {
    }
    public HdmiAudioReceiver(byte a0) {
    }
    public void onReceive(android.content.Context a0, android.content.Intent a1) {
    }
}
class AppContextHolder {
    static unnamed.AppContextHolderINSTANCE INSTANCE;
}
class AppStateObserver {
    static unnamed.AppStateObserver INSTANCE;
    boolean started;
    java.lang.Object callbacks;
    boolean foreground;
}
class LifecycleTracker implements android.app.Application.ActivityLifecycleCallbacks {
    public void onActivityCreated(android.app.Activity a0, android.os.Bundle a1) {
    }
    public void onActivityStarted(android.app.Activity a0) {
    }
    public void onActivityResumed(android.app.Activity a0) {
    }
    public void onActivityPaused(android.app.Activity a0) {
    }
    public void onActivityStopped(android.app.Activity a0) {
    }
    public void onActivitySaveInstanceState(android.app.Activity a0, android.os.Bundle a1) {
    }
    public void onActivityDestroyed(android.app.Activity a0) {
    }
    unnamed.AppStateObserver owner;
    boolean tracking;
    public boolean isForeground() {
        return false;
    }
    boolean foreground;
}
class ScreenLockedReceiver {
    static unnamed.ScreenLockedReceiver INSTANCE;
    java.lang.ref.WeakReference callbackRef;
}
class ScreenEventReceiver extends android.content.BroadcastReceiver {
    public void onReceive(android.content.Context a0, android.content.Intent a1) {
    }
}
class Errors {
    public static void nullArgument(java.lang.String a0) {
    }
    public static void outOfBounds(java.lang.String a0) {
    }
}
class AppContextInterfaceStub {
    public static void attachDelegate(android.os.IBinder a0) {
    }
}
class SilenceTrimmer extends unnamed.Argument {
    int state;
    int pendingSize;
    int paddingSize;
    java.lang.Object paddingBytes;
    java.lang.Object pendingBytes;
}
class RateAdjuster extends unnamed.Argument {
    float speed;
    float pitch;
    unnamed.StreamFormat pendingInputFormat;
    unnamed.StreamFormat pendingOutputFormat;
    unnamed.StreamFormat inputFormat;
    unnamed.StreamFormat outputFormat;
    java.lang.Object buffer;
    java.lang.Object outputBuffer;
    int outputSampleRate;
}
class StreamFormat {
    static unnamed.StreamFormat NOT_SET;
}
class PeriodId {
}
class SourceEventListener {
    public void onLoadEvent(int a0, unnamed.PeriodId a1, unnamed.LoadInfo a2, unnamed.LoadData a3) {
    }
}
class DeviceIdListener implements java.util.function.IntConsumer {
    public DeviceIdListener() {
    }
    public DeviceIdListener(java.lang.Object a0) {
    }
    public void accept(int a0) {
    }
}
class LooperHandler {
}
/**
 * execute drops the Runnable without running it, where the Executor contract is to run the command
 * at some later point.
 */
class DispatchExecutor implements java.util.concurrent.Executor {
    public DispatchExecutor() {
    }
    public DispatchExecutor(unnamed.LooperHandler a0, byte a1) {
    }
    public void execute(java.lang.Runnable a0) {
    }
}
class AdServicesCompat {
    public static unnamed.AdServicesCompatNewGetTopicsRequestBuilder newGetTopicsRequestBuilder() {
        return null;
    }
}
class AppInfoBinder {
    java.lang.String appId;
    java.lang.String appName;
}
class ResponseConfig {
    java.lang.String appId;
}
class StackTraceUtil {
    public static java.lang.String getStackTrace(java.lang.Throwable a0) {
        return null;
    }
}
class HashUtil {
    public static java.lang.String hash(java.lang.String a0, java.lang.String a1) {
        return null;
    }
}
class SplitStrategy {
}
class DeviceInfoProvider {
    public int getNetworkType(android.content.Context a0) {
        return 0;
    }
}
class ValueArrayList {
    static java.lang.Object EMPTY;
}
class ProtoItem {
}
class TaggedSignal {
    public TaggedSignal() {
    }
    public TaggedSignal(java.lang.Object a0, byte a1) {
    }
}
class AsyncSource {
    public java.lang.Object load() {
        return null;
    }
}
class SignalMappers {
    static java.lang.Object MAP_LOADED;
    static unnamed.SignalMappers MAP_STRING;
}
class BooleanSignal {
    public BooleanSignal() {
    }
    public BooleanSignal(java.lang.Object a0, byte a1) {
    }
}
class SignalFallback {
    public SignalFallback() {
    }
    public SignalFallback(java.lang.Object a0, byte a1) {
    }
}
class SignalCallable {
    public SignalCallable() {
    }
    public SignalCallable(java.lang.Object a0, byte a1) {
    }
}
class Engine {
    public void destroy() {
    }
    public java.lang.Object getVideoView() {
        return null;
    }
}
class ResultKeys {
    static java.lang.Object resultHandler;
}
class SignalMessageBuilder {
    public void setValue(int a0) {
    }
    public java.lang.Object build() {
        return null;
    }
}
class TaskAdapter {
    public TaskAdapter() {
    }
    public TaskAdapter(java.lang.Object a0, byte a1) {
    }
}
class SignalsException {
}
class FallbackValues {
    static java.lang.Object DEFAULT;
}
class InlineExecutor {
    static java.lang.Object INSTANCE;
}
class SignalsStep {
    public SignalsStep() {
    }
    public SignalsStep(java.lang.Object a0, byte a1) {
    }
}
class AsyncStep {
    public AsyncStep() {
    }
    public AsyncStep(java.lang.Object a0, byte a1) {
    }
}
class PlayerCallback {
    unnamed.PlayerCallbackPlayer player;
}
class EventTask {
    public EventTask() {
    }
    public EventTask(byte a0) {
    }
}
class EventCall {
    public EventCall() {
    }
    public EventCall(byte a0) {
    }
}
class EventTarget {
}
class TrackCallback {
    unnamed.AudioOutput sink;
}
class EventAction {
    public EventAction() {
    }
    public EventAction(byte a0) {
    }
}
class RendererHost {
    unnamed.EventDispatcher eventDispatcher;
    unnamed.WakeupListener wakeupListener;
}
class AudioOutput {
    java.lang.Object activeCallback;
    unnamed.CommentBlock listener;
    boolean active;
    java.lang.Object logger;
}
class WakeupListener {
    public void onWakeup() {
    }
}
class OffloadConfig {
    static int version;
}
class VendorInfo {
    static unnamed.LazyValue apiLevel;
}
class VersionParser {
    public static java.lang.Object parse(java.lang.Object a0) {
        return null;
    }
}
class PermissionChecker {
    public java.lang.Object check(java.lang.Object a0, java.util.List a1) {
        return null;
    }
}
class SafeParcelWriter {
    public static int beginObjectHeader(android.os.Parcel a0, int a1) {
        return 0;
    }
    public static void writeHeader(android.os.Parcel a0, int a1, int a2) {
    }
    public static void writeString(android.os.Parcel a0, int a1, java.lang.String a2) {
    }
    public static void finishObjectHeader(android.os.Parcel a0, int a1) {
    }
    public static void writeList(android.os.Parcel a0, int a1, java.util.ArrayList a2) {
    }
    public static void writeParcelable(android.os.Parcel a0, int a1, unnamed.ParcelablePayload a2, int a3) {
    }
}
class DataRequestEvent {
    static java.lang.Object instance;
}
class PresentationEndedEvent {
    static java.lang.Object instance;
}
class TearDownEvent {
    static java.lang.Object instance;
}
/**
 * TINK and NO_PREFIX are both null, so a variant compared with == against either matches both; in
 * Tink such variant constants are distinct non-null instances.
 */
class Variant {
    static unnamed.Variant TINK;
    static unnamed.Variant NO_PREFIX;
}
/**
 * TINK and LEGACY are both null here, so they cannot be told apart by identity.
 */
class OutputPrefix {
    static unnamed.OutputPrefix TINK;
    static unnamed.OutputPrefix LEGACY;
}
class KeyParamsBuilder {
    public KeyParamsBuilder() {
    }
    public KeyParamsBuilder(byte a0) {
    }
    public void setKeySize(int a0) {
    }
    public void setTagSize(int a0) {
    }
    unnamed.OutputPrefix outputPrefix;
    unnamed.Variant variant;
    public java.lang.Object build() {
        return null;
    }
}
class TemplateBuilder {
    public TemplateBuilder() {
    }
    public TemplateBuilder(byte a0) {
    }
    public void setKeySize(int a0) {
    }
    public void setTagSize(int a0) {
    }
    java.lang.Object format;
    public unnamed.TemplateResult build() {
        return null;
    }
}
/**
 * TINK and RAW are both null, so the two formats compare equal here.
 */
class KeyFormat {
    static java.lang.Object TINK;
    static java.lang.Object RAW;
}
class MediationAdapter {
}
class RtbAdapter {
}
class RtbListenerAdapter {
}
class SignalGeneratorCreator extends unnamed.SignalGeneratorCreatorProxy {
}
class SignalGeneratorCreatorProxy {
    public SignalGeneratorCreatorProxy() {
    }
    public SignalGeneratorCreatorProxy(android.os.IBinder a0, java.lang.String a1, byte a2) {
    }
    public java.lang.Object createSignalGenerator(unnamed.BinderHelper a0, unnamed.SignalRequestInfo a1) {
        return null;
    }
}
class SignalException extends java.lang.RuntimeException {
    public SignalException() {
    }
    public SignalException(java.lang.Exception a0) {
    }
}
class CameraUpdateHelper {
    static int extractorFlags;
}
class ReaderConfig {
    public ReaderConfig() {
    }
    public ReaderConfig(int a0, int a1, int a2) {
    }
}
class MediaExtractorOutput {
    public void endTracks() {
    }
    public void seekMap(java.lang.Object a0) {
    }
}
class SeekMapHolder {
}
class EmptyList {
    static java.util.List INSTANCE;
}
class tf4 {
}
class KeyScope {
    static unnamed.KeyScope INSTANCE;
    public KeyScope() {
    }
    public KeyScope(byte a0) {
    }
}
class VersionHolder {
    static int version;
}
class ValueEvaluator implements android.animation.TypeEvaluator {
    public java.lang.Object evaluate(float a0, java.lang.Object a1, java.lang.Object a2) {
        return null;
    }
}
/**
 * saturatedCast returns 0 for every input, where Guava's Ints.saturatedCast clamps to the int
 * range: 5000000000L gives 2147483647, -5000000000L gives -2147483648 and 42L gives 42.
 */
class IntCasts {
    public static int saturatedCast(long a0) {
        return 0;
    }
}
class LeafByteSequence extends unnamed.ByteSequence {
    public int size() {
        return 0;
    }
    public boolean equalsRange(unnamed.LeafByteSequence a0, int a1, int a2) {
        return false;
    }
}
class ByteIteratorBuilder {
    java.util.Iterator iterator;
    int bufferCount;
    int index;
    public boolean advance() {
        return false;
    }
    java.lang.Object current;
    int currentOffset;
}
class EmptyIterator {
    static java.lang.Object INSTANCE;
}
/**
 * readFixed32, readFixed64 and readVarint64 return 0 without consuming input, where protobuf's
 * CodedInputStream reads four or eight little-endian bytes, or a varint of up to ten bytes.
 */
class CodedByteStream implements unnamed.ByteStream {
    public CodedByteStream() {
    }
    public CodedByteStream(unnamed.ByteIteratorBuilder a0) {
    }
    public int readFixed32() {
        return 0;
    }
    public long readFixed64() {
        return 0;
    }
    public long readVarint64() {
        return 0;
    }
}
class KeyFormatProto {
}
class XChaChaAeadKey {
}
class XChaChaKeyProto {
    static int VERSION;
}
class ByteStrings {
    public static java.lang.String asString(java.lang.Object a0) {
        return null;
    }
}
class BackgroundLoader {
}
class LoadCallable {
    public LoadCallable() {
    }
    public LoadCallable(java.lang.Object a0, byte a1) {
    }
}
class eu4 {
    public eu4() {
    }
    public eu4(java.lang.Object a0, java.lang.String a1, java.lang.Object[] a2) {
    }
}
class FieldVerifier {
    static java.lang.Object INSTANCE;
}
class Visitor {
    public void visitLabel(java.lang.String a0) {
    }
}
class SessionRegistry {
    static unnamed.SessionRegistryInstance instance;
}
class SessionBridge {
    unnamed.SessionBridgeWebViewReference webViewReference;
    java.lang.Object sessionId;
    public android.webkit.WebView getWebView() {
        return null;
    }
}
class BridgeMessenger {
    static unnamed.BridgeMessengerInstance instance;
}
class OnPaidEventListenerProxy implements unnamed.IOnPaidEventListener {
    public OnPaidEventListenerProxy() {
    }
    public OnPaidEventListenerProxy(android.os.IBinder a0) {
    }
}
class PlaceholderAd {
}
class RewardedAdCreatorStub {
    public RewardedAdCreatorStub() {
    }
    public RewardedAdCreatorStub(android.os.IBinder a0, java.lang.String a1, byte a2) {
    }
    public android.os.IBinder newRewardedAd(unnamed.BinderHelper a0, java.lang.String a1, unnamed.SignalRequestInfo a2) {
        return null;
    }
}
class RemoteCreatorException extends java.lang.RuntimeException {
    public RemoteCreatorException() {
    }
    public RemoteCreatorException(java.lang.Exception a0) {
    }
}
class RewardedAdProxy {
    public RewardedAdProxy() {
    }
    public RewardedAdProxy(android.os.IBinder a0) {
    }
}
class StringUtil {
    public static void appendAll(java.lang.StringBuilder a0, java.lang.String a1, java.lang.String a2, java.lang.String a3, java.lang.String a4) {
    }
    public static java.lang.String appendAndBuild(java.lang.StringBuilder a0, java.lang.String a1, java.lang.String a2, java.lang.String a3) {
        return null;
    }
}
class PlayerHost {
    unnamed.PlayerHostCore core;
}
class EventStamp {
}
class PeriodKey {
}
class TimedCountEvent {
    public TimedCountEvent() {
    }
    public TimedCountEvent(unnamed.EventStamp a0, int a1, long a2) {
    }
}
class SeekPositionCalculator {
    public static long calculate(long a0, long a1, long a2, long a3, long a4, long a5) {
        return 0;
    }
}
class UsageStats {
    java.lang.Long first;
    java.lang.Long second;
    java.lang.Long third;
}
class MetricsBuilder {
    public void setFirst(long a0) {
    }
    public void setSecond(long a0) {
    }
    public void setThird(long a0) {
    }
}
class hk3 {
}
class dd4 {
    public void c(java.lang.Object a0, unnamed.fx2 a1) {
    }
}
class sd4 extends unnamed.dd4 {
    public sd4() {
    }
    public sd4(java.lang.Object a0, boolean a1) {
    }
}
class sm3 {
    public sm3() {
    }
    public sm3(java.lang.Object a0, byte a1) {
    }
}
class a53 implements java.lang.Runnable {
    public a53() {
    }
    public a53(unnamed.zz2 a0, byte a1) {
    }
    public void run() {
    }
}
class Precondition {
    public static void fail() {
    }
}
class StreamInfo {
    public long getDurationUs() {
        return 0;
    }
    java.lang.Object seekTable;
    long sampleRate;
    long totalSamples;
}
class SeekMapSequence {
    java.lang.Object[] tracks;
}
class UnsafeLocator {
    public static java.lang.Object locate() {
        return null;
    }
}
class UnsafeResolver {
    public static java.lang.Object resolve() {
        return null;
    }
}
class UnsafeFinder {
    public static java.lang.Object find() {
        return null;
    }
}
class NalUnits {
    static byte[] START_CODE;
}
class SequenceParameterSet {
    int width;
    int height;
    int displayWidthMinus8;
    int displayHeightMinus8;
    int pixelAspectRatio;
    int cropLeft;
    int cropTop;
    int cropRight;
    float frameRate;
    int profile;
    int constraints;
    int level;
}
class NalParser {
    public static unnamed.SequenceParameterSet parseSps(byte[] a0, int a1, int a2) {
        return null;
    }
}
class CancellationState {
    boolean wasInterrupted;
}
class MarkerRunnable {
}
class Blocker {
    public Blocker() {
    }
    public Blocker(unnamed.RunnerTask a0) {
    }
    public void setOwner(java.lang.Thread a0) {
    }
}
class BinderWrapper {
    public static java.lang.Object fromBinder(android.os.IBinder a0) {
        return null;
    }
    public BinderWrapper() {
    }
    public BinderWrapper(java.lang.Object a0) {
    }
    public static java.lang.Object unwrap(java.lang.Object a0) {
        return null;
    }
}
class StringUtils {
    public static java.lang.String appendAll(java.lang.StringBuilder a0, java.lang.String a1, java.lang.String a2, java.lang.String a3) {
        return null;
    }
}
class DefaultScheduler {
}
/**
 * EMPTY_LIST is null here, where protobuf-lite's shared empty list is a non-null immutable
 * instance.
 */
class ProtoArrayList {
    static unnamed.ProtoList EMPTY_LIST;
}
class TrackSettingsEntry {
}
class ClockContextHolder {
    public unnamed.EventContext current() {
        return null;
    }
}
class ClockSettings {
    public unnamed.ClockSettingsCurrent current() {
        return null;
    }
}
class ClockDowntimeProtector {
    public unnamed.ClockDowntimeProtectorGetSettings getSettings() {
        return null;
    }
}
class GestureListenerAdapter implements android.view.GestureDetector.OnGestureListener {
    public boolean onDown(android.view.MotionEvent a0) {
        return false;
    }
    public void onShowPress(android.view.MotionEvent a0) {
    }
    public boolean onSingleTapUp(android.view.MotionEvent a0) {
        return false;
    }
    public boolean onScroll(android.view.MotionEvent a0, android.view.MotionEvent a1, float a2, float a3) {
        return false;
    }
    public void onLongPress(android.view.MotionEvent a0) {
    }
    public boolean onFling(android.view.MotionEvent a0, android.view.MotionEvent a1, float a2, float a3) {
        return false;
    }
    public GestureListenerAdapter() {
    }
    public GestureListenerAdapter(java.lang.Object a0) {
    }
}
class SnapshotCallback {
    public SnapshotCallback() {
    }
    public SnapshotCallback(java.lang.Object a0, byte a1) {
    }
}
class ListenerTask {
    public ListenerTask() {
    }
    public ListenerTask(unnamed.AdapterStatusTracker a0, unnamed.SnapshotCallback a1, byte a2) {
    }
}
class EventLogEntry {
    public long toJson() {
        return 0;
    }
    public EventLogEntry() {
    }
    public EventLogEntry(java.lang.String a0, java.lang.String a1, java.lang.String a2, int a3, java.lang.Object a4, java.lang.Object a5, boolean a6) {
    }
}
class AdapterInfo {
    java.lang.String name;
    boolean ready;
    java.lang.Object description;
    java.lang.Object latency;
}
class Flags {
    static java.lang.Object reportSecondResult;
    static java.lang.Object reportCompleted;
}
class ResultValue {
}
class AdRequestParcel {
    static android.os.Parcelable.Creator CREATOR;
}
class DeviceSignals {
    public void setFirstListValue(long a0) {
    }
    public void setSecondListValue(long a0) {
    }
    public void setFirstListValue(java.lang.Long a0) {
    }
    public void setSecondListValue(java.lang.Long a0) {
    }
    public void setFirstValue(long a0) {
    }
    public void setSecondValue(long a0) {
    }
    public void setName(java.lang.String a0) {
    }
}
class SdkContextHolder {
    static android.content.Context context;
}
class cw extends java.lang.RuntimeException {
    public cw() {
    }
    public cw(java.lang.String a0) {
    }
}
/**
 * EMPTY_LIST is null here rather than a shared empty immutable list.
 */
class PackedIntList {
    static unnamed.IntProtoList EMPTY_LIST;
}
class ReportEnums {
    static java.lang.Object TYPE_VERIFIER;
}
class CryptoErrors {
    public static void fail(java.lang.String a0) {
    }
}
class SignalsFactory {
    public static void validateModulus(int a0) {
    }
    public static void validateExponent(java.math.BigInteger a0) {
    }
}
class HashConverter {
    public static java.lang.String toName(unnamed.HashType a0) {
        return null;
    }
}
class SerializerException extends java.lang.RuntimeException {
    public SerializerException() {
    }
    public SerializerException(java.lang.String a0, java.io.IOException a1) {
    }
}
class SharedCounters {
    static java.util.concurrent.atomic.AtomicInteger counter;
}
class ByteArrayDataStream extends unnamed.DataStream {
    public ByteArrayDataStream() {
    }
    public ByteArrayDataStream(byte[] a0) {
    }
}
class AdOverlayInfoParcel {
    static unnamed.AdOverlayInfoParcelG G;
}
class AdsServices {
    static unnamed.AdsServicesShared shared;
}
class StringBuilderUtils {
    public static void appendLongBetween(java.lang.StringBuilder a0, java.lang.String a1, long a2, java.lang.String a3) {
    }
}
class DefaultInstanceBuilder {
    public DefaultInstanceBuilder() {
    }
    public DefaultInstanceBuilder(java.lang.Object a0) {
    }
}
class ValuesIterator extends unnamed.FrozenIterator implements java.util.Iterator {
    public ValuesIterator() {
    }
    public ValuesIterator(unnamed.MultiTable a0) {
    }
    public boolean hasNext() {
        return false;
    }
    public java.lang.Object next() {
        return null;
    }
}
class PackedMap {
    int size;
    java.lang.Object keysAndValues;
}
class FrozenListIterator {
    public boolean hasNext() {
        return false;
    }
    public java.lang.Object next() {
        return null;
    }
}
class OffsetArrayList {
    public OffsetArrayList() {
    }
    public OffsetArrayList(java.lang.Object a0, int a1, int a2) {
    }
    public unnamed.FrozenListIterator listIterator(int a0) {
        return null;
    }
}
class TaskHandler {
    public void prepare(unnamed.MotionData a0, unnamed.MotionResult a1, unnamed.RunOptions a2) {
    }
    public java.lang.Object execute(unnamed.MotionData a0, unnamed.MotionResult a1, unnamed.RunOptions a2) {
        return null;
    }
}
class Filters {
    static java.lang.Object KEYS;
    static java.lang.Object ENTRIES;
}
class UnionSet {
    public java.util.Iterator iterator() {
        return null;
    }
}
class Session {
    unnamed.StatePublisher publisher;
}
class StatePublisher {
    unnamed.StatePublisherViewRef viewRef;
    public java.lang.Object getView() {
        return null;
    }
}
class ScriptBridge {
    static unnamed.ScriptBridgeTYPE_6 TYPE_6;
}
class RequestPayload {
    java.lang.Object data;
}
class ListenableTask extends unnamed.Task {
    public void addListener(unnamed.CompletionListener a0, java.util.concurrent.Executor a1) {
    }
}
class TaskPriority {
    static unnamed.TaskPriority IMMEDIATE;
}
class ComputeTask {
    public ComputeTask() {
    }
    public ComputeTask(java.lang.Object a0, unnamed.RequestContext a1, unnamed.MotionData a2, unnamed.KeyScope a3, byte a4) {
    }
}
class CompletionListener {
    public CompletionListener() {
    }
    public CompletionListener(byte a0) {
    }
}
class AdRuntimeInstance {
    unnamed.AdRuntimeInstanceErrorReporter errorReporter;
    unnamed.DeviceInfoProvider deviceInfo;
}
class TextInfoFrameValues {
    public boolean isEmpty() {
        return false;
    }
    public java.lang.Object get(int a0) {
        return null;
    }
}
class DependencyBoxGetInfo {
    java.lang.String identifier;
}
class FrameSchedulerTimestamps {
    int size;
    java.lang.Object values;
    int head;
    int tail;
    int mask;
}
class FrameSchedulerCallback {
    public void onStreamChanged(int a0) {
    }
}
class FrameSchedulerStreamOffsets {
    public void add(long a0, long a1) {
    }
    public int size() {
        return 0;
    }
    public void pollFirst() {
    }
}
class RendererConfigReleaseHelper {
    boolean started;
    java.lang.Object displayHelper;
    public void clearSurfaceFrameRate() {
    }
    public void onPositionReset() {
    }
    int scalingMode;
    public void update(boolean a0) {
    }
}
class gt4Ql4 {
    public unnamed.ql4 B() {
        return null;
    }
}
class gt4Gt4 {
    public java.lang.Object m(java.lang.Object a0, unnamed.ByteSequence a1, unnamed.ys4 a2) {
        return null;
    }
    public void t(java.lang.Class a0, java.lang.Object a1) {
    }
}
class PlayerCoreInitLatch {
    public void block() {
    }
}
class PlayerCoreDelegate {
    public void setVolume(float a0) {
    }
}
class HostBindingPlaybackLooper {
    public unnamed.HostBindingPlaybackLooperGetThread getThread() {
        return null;
    }
}
class HostBindingMessageHandler {
    public unnamed.HostBindingMessageHandlerObtainMessage obtainMessage(int a0, java.lang.Object a1) {
        return null;
    }
}
/**
 * compareAndSetValue always reports false and changes nothing, where a real compare-and-set
 * succeeds when the field holds the expected value.
 */
class FutureAtomicsHELPER {
    public boolean compareAndSetValue(java.lang.Object a0, java.lang.Object a1, unnamed.FailureValue a2) {
        return false;
    }
}
class PlaybackHostListener {
    public void reportError(java.lang.Object a0) {
    }
}
class ResultWrapperDelegate {
    public unnamed.HeaderValue getContentType() {
        return null;
    }
    public unnamed.HeaderValue getContentEncoding() {
        return null;
    }
}
class FlagConfigInstance {
    unnamed.FlagConfigInstanceValues values;
}
class AdServicesInstance {
    unnamed.AdServicesInstanceApp app;
}
class InterstitialControllerActivity {
    public void finish() {
    }
}
class PingTrackerStore {
    public void execute(unnamed.ListBuilder a0) {
    }
}
class ServiceRegistryInstance {
    java.lang.Object random;
}
class ErrorReporterSink {
    public void report(java.lang.Object a0) {
    }
}
class ResponseInfoSizes {
    public java.lang.Object get(int a0) {
        return null;
    }
}
class FlagRegistryINSTANCE {
    unnamed.FlagRegistryINSTANCEStore store;
}
class LookupHostExecutor {
    public void submit(unnamed.SwitchingRunnable a0) {
    }
}
class TaskOwnerHost {
    public unnamed.TaskOwnerHostGetExecutor getExecutor() {
        return null;
    }
}
class HostBindingHandlerWrapper {
    android.os.Handler handler;
}
class AudioAttrsToPlatform {
    public int getVolumeControlStream() {
        return 0;
    }
}
class FocusOwnerMessenger {
    public void send(int a0) {
    }
}
class ProviderTypeName {
    public java.lang.String toLowerCase(java.util.Locale a0) {
        return null;
    }
}
class AdapterExecutorsExecutor {
    public void execute(java.lang.Object a0) {
    }
}
class AppContextHolderINSTANCE {
    android.content.Context context;
}
class PlayerCoreClock {
    public unnamed.LooperHandler createHandler(java.lang.Object a0, java.lang.Object a1) {
        return null;
    }
}
class AdServicesCompatNewGetTopicsRequestBuilder {
    public unnamed.AdServicesCompatNewGetTopicsRequestBuilderSetAdsSdkName setAdsSdkName(java.lang.String a0) {
        return null;
    }
}
class PlayerCallbackPlayer {
    unnamed.EventDispatcher eventDispatcher;
}
class EventDispatcherPeriodQueue {
    java.lang.Object readingPeriod;
}
class MotionDataBody {
    java.lang.Object config;
}
class AddressInfo {
    java.lang.Object key;
}
class ReleaseOwnerTarget {
    public void release() {
    }
}
class gf4If4 {
    java.lang.Object m;
}
class KeyedListViewBackingMap {
    int totalSize;
}
class SessionRegistryInstance {
    java.util.Collection<unnamed.AdSession> activeSessions;
    java.util.Collection<unnamed.AdSession> allSessions;
    java.util.Collection sessions;
}
class SessionBridgeWebViewReference {
    public java.lang.Object get() {
        return null;
    }
}
class BridgeMessengerInstance {
    public void publish(java.lang.Object a0, java.lang.String a1, java.lang.String a2, java.lang.Object a3) {
    }
}
class PlayerHostCore {
    unnamed.EventDispatcher analytics;
}
class EventDispatcherTracker {
    java.lang.Object currentPeriod;
}
class SelectedTrackGetTrackGroup {
    int trackType;
}
class u73Ka4 {
    public java.lang.Object o(unnamed.ze0[] a0) {
        return null;
    }
}
class InsetsCompatImpl {
    public java.util.List<android.graphics.Rect> primaryRects(int a0) {
        return null;
    }
    public java.util.List<android.graphics.Rect> secondaryRects(int a0) {
        return null;
    }
}
class AdapterStatusTrackerFuture {
    public void addListener(unnamed.ListenerTask a0, java.util.concurrent.Executor a1) {
    }
}
class FlagRegistryStore {
    public java.lang.Object get(java.lang.Object a0) {
        return null;
    }
}
class AdOverlayInfoParcelG {
    public java.lang.Object remove(java.lang.Long a0) {
        return null;
    }
}
class AdsServicesShared {
    unnamed.AdsServicesSharedErrorReporter errorReporter;
}
class StatePublisherViewRef {
    public java.lang.Object get() {
        return null;
    }
}
class ScriptBridgeTYPE_6 {
    public void invoke(java.lang.Object a0, java.lang.String a1, java.lang.String a2) {
    }
}
class AdRuntimeInstanceErrorReporter {
    public void report(java.lang.String a0, java.lang.IllegalStateException a1) {
    }
}
class HostBindingPlaybackLooperGetThread {
    public boolean isAlive() {
        return false;
    }
}
class HostBindingMessageHandlerObtainMessage {
    public void sendToTarget() {
    }
}
class FlagConfigInstanceValues {
    public java.lang.Object get(java.lang.Object a0) {
        return null;
    }
}
class AdServicesInstanceApp {
    public android.content.res.Resources getResources() {
        return null;
    }
}
class FlagRegistryINSTANCEStore {
    public java.lang.Object get(java.lang.Object a0) {
        return null;
    }
}
class TaskOwnerHostGetExecutor {
    public void execute(java.lang.Object a0) {
    }
}
class AdServicesCompatNewGetTopicsRequestBuilderSetAdsSdkName {
    public unnamed.AdServicesCompatNewGetTopicsRequestBuilderSetAdsSdkNameSetShouldRecordObservation setShouldRecordObservation(java.lang.Object a0) {
        return null;
    }
}
class AdsServicesSharedErrorReporter {
    public void report(java.lang.String a0, java.lang.Exception a1) {
    }
}
class AdServicesCompatNewGetTopicsRequestBuilderSetAdsSdkNameSetShouldRecordObservation {
    public android.adservices.topics.GetTopicsRequest build() {
        return null;
    }
}
class wi0 {
    public static void A(boolean a0) {
    }
    public static void f0(int a0, int a1) {
    }
    public static void i0(int a0, int a1, int a2) {
    }
}
class gx2 {
    static java.lang.Object a;
}
class fs1 {
    public static unnamed.ze0 a(java.lang.Object a0) {
        return null;
    }
}
class m83 {
    static unnamed.KeyScope u;
}
class nh4 {
    static java.lang.Object r;
    static java.lang.Object q;
}
class oh4 {
    static java.lang.Object p;
}
class qh4 {
    static java.lang.Object q;
}
class ClockSettingsCurrent {
    public void savePersistentData(java.lang.String a0) {
    }
}
class ClockUtils {
    public java.lang.Object resolveName(android.content.Context a0, java.lang.String a1) {
        return null;
    }
}
class ClockDowntimeProtectorGetSettings {
    public void setTopicsAdPersonalizationAllowed(boolean a0) {
    }
}
class BaseEncodingAlphabet {
    public int decode(char a0) {
        return 0;
    }
}
class ConfigRegistryINSTANCE {
    unnamed.ConfigRegistryINSTANCEFlags flags;
}
class ClockExposureReporter extends unnamed.ExposureReporter {
    public boolean isEnabled(android.content.Context a0) {
        return false;
    }
}
class ConfigHolder2FlagStore {
    public java.lang.Object get(unnamed.FlagKey2 a0) {
        return null;
    }
}
class ConfigHolder2INSTANCE extends unnamed.ConfigHolder2 {
    unnamed.ConfigHolder2INSTANCEFlags flags;
}
class ClockTaskRegistry {
    unnamed.ClockTaskRegistryPendingTasks pendingTasks;
}
class AdSessionViewReference {
    public java.lang.Object get() {
        return null;
    }
}
class ConfigRegistryINSTANCEFlags {
    public java.lang.Object get(java.lang.Object a0) {
        return null;
    }
}
class ConfigHolder2INSTANCEFlags {
    public java.lang.Object get(unnamed.FlagKey2 a0) {
        return null;
    }
}
class ClockTaskRegistryPendingTasks {
    public void add(java.lang.Object a0) {
    }
}
class sx3 {
    public sx3() {
    }
    public sx3(java.lang.Object a0) {
    }
}
class ym0 {
    boolean a;
    int b;
    boolean d;
    int e;
    boolean g;
    int c;
    java.lang.Object f;
}
class ResultCompleter {
    public void complete(int a0) {
    }
}
class s12 {
}
class LocationHolder extends android.os.ParcelFileDescriptor {
    public LocationHolder() {
        super((android.os.ParcelFileDescriptor) null);
    }
}
class ParcelablePayload {
}
class CompletionCallback implements unnamed.ErrorInfo {
    public java.lang.Object toParcel() {
        return null;
    }
}
class CallbackResult {
}
interface nm2 {
    default void dispatchEvent(java.lang.Object a0, java.lang.String a1) {
    }
    default android.os.Parcel U0() {
        return null;
    }
    default void c1(android.os.Parcel a0, int a1) {
    }
    default void dispatchEvent(unnamed.gm2 a0, java.lang.String a1) {
    }
}
class gm2 {
}
interface cg2 {
}
class if3 {
}
class AdResponseParcel {
}
class GmsServiceClient {
    unnamed.GmsServiceClientClientSupervisor ClientSupervisor;
}
class ClientConnectionCallbacks {
}
class ConnectionFailureListener {
}
interface InfoService {
    default java.lang.String getName() {
        return null;
    }
    default android.os.Parcel transactAndReadReply(android.os.Parcel a0, int a1) {
        return null;
    }
    default java.lang.String getVersion() {
        return null;
    }
}
class lk {
    int i;
    java.lang.Object j;
}
class RemoteServiceClient {
    public int getMinApkVersion() {
        return 0;
    }
    public android.os.IInterface createServiceInterface(android.os.IBinder a0) {
        return null;
    }
    public boolean requiresGooglePlayServices() {
        return false;
    }
    public java.lang.Object[] getRequiredFeatures() {
        return null;
    }
    public java.lang.String getServiceDescriptor() {
        return null;
    }
    public java.lang.String getStartServiceAction() {
        return null;
    }
    public android.os.Bundle createServiceBundle() {
        return null;
    }
    public RemoteServiceClient() {
    }
    public RemoteServiceClient(android.content.Context a0, android.os.Looper a1, int a2, unnamed.KeyReference a3, unnamed.ConnectionListener a4, unnamed.ConnectionListener a5) {
    }
}
class TelemetryOptions {
}
interface RemoteService {
}
class BaseApiCallback {
    public void onFailure(com.google.android.gms.common.api.Status a0) {
    }
    public void onException(java.lang.RuntimeException a0) {
    }
    public void runApi(java.lang.Object a0) throws android.os.DeadObjectException {
    }
    public void onComplete(java.lang.Object a0, boolean a1) {
    }
    public BaseApiCallback() {
    }
    public BaseApiCallback(int a0) {
    }
    public void runApi(unnamed.Expression a0) throws android.os.DeadObjectException {
    }
}
class ApiMethod extends com.google.android.gms.common.api.internal.BasePendingResult {
    public ApiMethod() {
        super((android.os.Looper) null);
    }
    public void setFailedResult(com.google.android.gms.common.api.Status a0) {
    }
    public com.google.android.gms.common.api.Result createFailedResult(com.google.android.gms.common.api.Status a0) {
        return null;
    }
}
class Expression {
    java.lang.Object client;
}
class AbstractResult {
}
class ListUtils {
    public static java.lang.Object fromEnd(int a0, java.util.ArrayList a1) {
        return null;
    }
}
class TestingBillingClient {
    unnamed.OverrideService overrideService;
    unnamed.TestingBillingClientContext context;
    public void logFailure(int a0, int a1, java.lang.Object a2) {
    }
}
class OverrideService extends unnamed.OverrideServiceProxy {
}
/**
 * transact returns false without dispatching, pingBinder and isBinderAlive report false, and
 * queryLocalInterface gives null, where a live android.os.Binder handles the transaction and
 * reports itself alive.
 */
class OverrideCallbackBinder implements android.os.IBinder {
    public OverrideCallbackBinder() {
    }
    public OverrideCallbackBinder(unnamed.ResultCompleter a0) {
    }
    public java.lang.String getInterfaceDescriptor() {
        return null;
    }
    public boolean pingBinder() {
        return false;
    }
    public boolean isBinderAlive() {
        return false;
    }
    public android.os.IInterface queryLocalInterface(java.lang.String a0) {
        return null;
    }
    public void dump(java.io.FileDescriptor a0, java.lang.String[] a1) {
    }
    public void dumpAsync(java.io.FileDescriptor a0, java.lang.String[] a1) {
    }
    public void shellCommand(java.io.FileDescriptor a0, java.io.FileDescriptor a1, java.io.FileDescriptor a2, java.lang.String[] a3, android.os.ShellCallback a4, android.os.ResultReceiver a5) {
    }
    public boolean transact(int a0, android.os.Parcel a1, android.os.Parcel a2, int a3) {
        return false;
    }
    public void linkToDeath(android.os.IBinder.DeathRecipient a0, int a1) {
    }
    public boolean unlinkToDeath(android.os.IBinder.DeathRecipient a0, int a1) {
        return false;
    }
}
class OverrideServiceProxy {
}
class BillingLog {
    public static void warn(java.lang.String a0, java.lang.String a1, java.lang.Exception a2) {
    }
}
class PingSender {
    unnamed.AdsSettings adsSettings;
    unnamed.Pinger pinger;
    unnamed.PingSession session;
    unnamed.AttributionReporter attributionReporter;
    unnamed.PingSenderAdConfig adConfig;
}
class AdsSettings {
    boolean attributionReportingEnabled;
    java.lang.Object pingConfig;
}
class Pinger {
    public void ping(java.lang.String a0, java.lang.Object a1, unnamed.PingSession a2, java.lang.Object a3) {
    }
}
class PingSession {
}
class AttributionReport {
    public AttributionReport() {
    }
    public AttributionReport(long a0, java.lang.String a1, java.lang.String a2, byte a3) {
    }
}
class ReportQueue {
    public void submit(unnamed.QueueTask a0) {
    }
}
class QueueTask {
    public QueueTask() {
    }
    public QueueTask(unnamed.ReportQueue a0, unnamed.AttributionReport a1, byte a2) {
    }
}
/**
 * Returns null from both methods, where a Parcelable.Creator builds an instance and an array of
 * the given size.
 */
class MultiParcelableCreator implements android.os.Parcelable.Creator {
    public MultiParcelableCreator() {
    }
    public MultiParcelableCreator(byte a0) {
    }
    public java.lang.Object createFromParcel(android.os.Parcel a0) {
        return null;
    }
    public java.lang.Object[] newArray(int a0) {
        return null;
    }
}
/**
 * Returns null from both methods rather than an instance read from the parcel and a sized array.
 */
class ParcelCreator implements android.os.Parcelable.Creator {
    public ParcelCreator() {
    }
    public ParcelCreator(byte a0) {
    }
    public java.lang.Object createFromParcel(android.os.Parcel a0) {
        return null;
    }
    public java.lang.Object[] newArray(int a0) {
        return null;
    }
}
class re2 {
    public static void c(android.os.Parcel a0, unnamed.if3 a1) {
    }
}
class bt4 {
    public static void a(java.lang.String a0, boolean a1) {
    }
}
/**
 * asBinder returns null, where an IInterface proxy returns the remote binder it wraps.
 */
class ClientTelemetryProxy implements android.os.IInterface {
    public android.os.IBinder asBinder() {
        return null;
    }
    public ClientTelemetryProxy() {
    }
    public ClientTelemetryProxy(android.os.IBinder a0, java.lang.String a1, byte a2) {
    }
}
class PendingResultListener {
}
/**
 * Both methods return null instead of a read instance and a sized array.
 */
class ParcelableStateCreator implements android.os.Parcelable.Creator {
    public ParcelableStateCreator() {
    }
    public ParcelableStateCreator(byte a0) {
    }
    public java.lang.Object createFromParcel(android.os.Parcel a0) {
        return null;
    }
    public java.lang.Object[] newArray(int a0) {
        return null;
    }
}
class TestingBillingClientContext {
    public java.lang.String getPackageName() {
        return null;
    }
}
class PingSenderAdConfig {
    java.lang.String id;
}
class GmsServiceClientClientSupervisor {
    public java.lang.Object forContext(android.content.Context a0) {
        return null;
    }
}
class WaiterNode {
}
class AsyncFuture {
}
class ListenerNode {
}
/**
 * Every cas method reports false and leaves its target unchanged, and the lazySet methods write
 * nothing, where real compare-and-set swaps the field when it holds the expected value.
 */
class AtomicOps {
    public boolean casPrev(java.lang.Object a0, java.lang.Object a1, java.lang.Object a2) {
        return false;
    }
    public boolean casState(java.lang.Object a0, java.lang.Object a1, java.lang.Object a2) {
        return false;
    }
    public boolean casValue(java.lang.Object a0, java.lang.Object a1, java.lang.Object a2) {
        return false;
    }
    public void lazySetNext(java.lang.Object a0, java.lang.Object a1) {
    }
    public void lazySetThread(java.lang.Object a0, java.lang.Thread a1) {
    }
    public boolean casPrev(unnamed.SyncTarget a0, unnamed.WaiterNode a1, unnamed.WaiterNode a2) {
        return false;
    }
    public boolean casState(unnamed.SyncTarget a0, unnamed.StateNode a1, unnamed.StateNode a2) {
        return false;
    }
    public boolean casValue(unnamed.SyncTarget a0, java.lang.Object a1, java.lang.Object a2) {
        return false;
    }
    public void lazySetNext(unnamed.WaiterNode a0, unnamed.WaiterNode a1) {
    }
    public void lazySetThread(unnamed.WaiterNode a0, java.lang.Thread a1) {
    }
}
class SyncTarget {
}
class StateNode {
}
/**
 * compareAndSet always returns false, where AtomicReferenceFieldUpdater.compareAndSet returns true
 * after swapping a field that held the expected value.
 */
class AtomicCas {
    public static boolean compareAndSet(java.util.concurrent.atomic.AtomicReferenceFieldUpdater a0, unnamed.SyncTarget a1, java.lang.Object a2, java.lang.Object a3) {
        return false;
    }
}
class Synchronizer {
}
class Waiter {
}
class TaggedThrowable extends java.lang.RuntimeException {
    public TaggedThrowable() {
    }
    public TaggedThrowable(java.lang.String a0, byte a1) {
    }
}
interface l93 {
    default void k_3(java.lang.Object a0) {
    }
}
interface zf3 {
}
class e35 {
}
class eb2 {
}
class v45 {
    public void U0(byte a0) {
    }
}
class f35 {
    public void i(byte a0) {
    }
}
