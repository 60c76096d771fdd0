/*
 * Forwards an exception to the platform's uncaught-exception pre-handler, and only on Android API
 * levels 26 and 27. The hidden Thread.getUncaughtExceptionPreHandler method is looked up by
 * reflection once and cached in _preHandler, which starts as this object to mean it has not been
 * looked up yet. If the method is missing or not public static, or if it returns something other
 * than a handler, the call does nothing.
 */
package unnamed;

import android.os.Build;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;

public final class UncaughtPreHandler extends ContextElementBase implements ExceptionHandlerElement {

    private volatile Object _preHandler;

    public UncaughtPreHandler() {
        super(ApiHelper.TYPE_ONE);
        this._preHandler = this;
    }

    public final void dispatchUncaught(Throwable exception) throws IllegalAccessException, InvocationTargetException {
        if (26 <= Build.VERSION.SDK_INT && Build.VERSION.SDK_INT < 28) {
            Object obj = this._preHandler;
            Thread.UncaughtExceptionHandler handler;
            Method handleMethod;
            if (obj != this) {
                handleMethod = (Method) obj;
            } else {
                try {
                    handleMethod = Thread.class.getDeclaredMethod("getUncaughtExceptionPreHandler", new Class[0]);
                    if (!Modifier.isPublic(handleMethod.getModifiers()) || !Modifier.isStatic(handleMethod.getModifiers())) {
                        handleMethod = null;
                    }
                } catch (Throwable error) {
                    handleMethod = null;
                }
                // Even a null result is cached, so a failed lookup is not retried, and the
                // volatile field makes the cached value visible to other threads.
                this._preHandler = handleMethod;
            }
            Object handler2 = null;
            if (handleMethod != null) {
                handler2 = handleMethod.invoke(null, new Object[0]);
            }

            if (!(handler2 instanceof Thread.UncaughtExceptionHandler)) {
                handler = null;
            } else {
                handler = (Thread.UncaughtExceptionHandler) handler2;
            }

            if (handler != null) {
                handler.uncaughtException(Thread.currentThread(), exception);
            }
        }
    }

}
