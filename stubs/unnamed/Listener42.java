// Stand-in for an unidentified library internal (mostly Google Mobile Ads) named by the library branches of ApiHelper, ResponseHandler, TaggedHolder: plain, only the members they use.
package unnamed;

public interface Listener42 {
    default void accept(Object a0, Object a1) {}
    default void accept3(Object a0) {}
    default void bindView(android.view.View a0) {}
    default void clearPending() {}
    default void dispatch(Object a0) {}
    default Object createEnumSet() { return null; }
    default Object createInstance() { return null; }
    default void forwardError(ErrorInfo a0) {}
    default String getLabel() { return null; }
    default void handleIoError(Request a0, java.io.IOException a1) {}
    default void handleResponse(Request a0, ResponseCallback a1) {}
    default boolean isCancelled() { return false; }
    default long mapTime(long a0) { return 0L; }
    default void onBillingResult(Object a0) {}
    default void onChannelResult(ApiResult a0) {}
    default void onError(Throwable a0) {}
    default void onLoadResult(String a0, int a1, String a2, boolean a3) {}
    default void onPageEvent(String a0, int a1, String a2, boolean a3) {}
    default void onResult(Object a0) {}
    default void pause() {}
    default void putValue(int a0, java.io.Serializable a1) {}
    default void reset() {}
    default void resume() {}
    default void sendMessage(MessagePayload a0) {}
    default void setRequest(TaskHandle a0) {}
    default void transformBlock(byte[] a0, byte[] a1) {}
    default void writeFields(ValueWriter a0) {}
    default void writeSamples(long a0, ByteBuffer3 a1) {}
}
