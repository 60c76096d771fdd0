// Stand-in for an unidentified library internal (mostly Google Mobile Ads) named by the library branches of ByteEncoder: plain, only the members they use.
package unnamed;

public interface StateMixer {
    default void applyTo(Object a0) {}
    default void deliver(EventData a0) {}
    default android.view.View getChildAt(int a0) { return null; }
    default Object getData() { return null; }
    default int getDecoratedBottom(android.view.View a0) { return 0; }
    default int getDecoratedTop(android.view.View a0) { return 0; }
    default int getExtent() { return 0; }
    default int getPaddingTop2() { return 0; }
    default HandlerResult handleRequest(HandlerRequest a0) { return null; }
    default void notifyChanged() {}
    default void onActivityResult(Object a0) {}
    default void onError(Throwable a0) {}
    default void onEvent(String a0, int a1, String a2, boolean a3) {}
    default void onFailure(HttpCall a0, java.io.IOException a1) {}
    default void onResponse(HttpCall a0, HttpResponse a1) {}
    default void onResult(com.google.android.gms.common.api.Result a0) {}
    default void onSuccess(Object a0) {}
    default void transform(byte[] a0, byte[] a1) {}
    default void updateValue(Object a0) {}
}
