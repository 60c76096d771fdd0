/*
 * A privileged action that returns an Unsafe instance using one of several strategies, picked by
 * the kind byte. Kinds 0, 1 and 2 delegate to UnsafeLocator, UnsafeResolver and UnsafeFinder, and
 * any other kind scans Unsafe's own declared fields. The two shared instances use kinds 0 and 2.
 */
package unnamed;

import java.lang.reflect.Field;
import java.security.PrivilegedExceptionAction;

import sun.misc.Unsafe;

public final class UnsafeLookupAction implements PrivilegedExceptionAction {
    public static final UnsafeLookupAction primaryProvider;
    public static final UnsafeLookupAction fallbackProvider;

    static {
        primaryProvider = new UnsafeLookupAction((byte) 0);
        fallbackProvider = new UnsafeLookupAction((byte) 2);
    }

    public final byte kind;

    public UnsafeLookupAction(byte profile) {
        kind = profile;
    }

    @Override
    public final Object run()
            throws IllegalAccessException {
        switch (this.kind) {
            case 0:
                return UnsafeLocator.locate();
            case 1:
                return UnsafeResolver.resolve();
            case 2:
                return UnsafeFinder.find();
            default:
                // Scan Unsafe's static fields for its singleton instance
                Unsafe unsafe = null;
                Field[] arrayOfField = Unsafe.class.getDeclaredFields();
                for (int i = 0; i < arrayOfField.length; i++) {
                    Field localField = arrayOfField[i];
                    localField.setAccessible(true);
                    // Each field is read with a null receiver, which assumes it is static; the
                    // first Unsafe value ends the loop, and if none is found the result is null.
                    Object value = localField.get(null);
                    if (Unsafe.class.isInstance(value)) {
                        unsafe = Unsafe.class.cast(value);
                        break;
                    }
                }
                return unsafe;
        }
    }
}
