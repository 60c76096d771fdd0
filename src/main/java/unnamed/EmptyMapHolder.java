/*
 * Exposes one shared EmptyMapHolder instance, created once in the static initializer; the holder
 * has no fields of its own.
 */
package unnamed;

import java.util.Collections;
import java.util.Map;

public final class EmptyMapHolder
{
    public static final EmptyMapHolder INSTANCE;

    static
    {
        EmptyMapHolder unmodifiableMap = new EmptyMapHolder();
        Map emptyMap = Collections.EMPTY_MAP;
        INSTANCE = unmodifiableMap;
    }
}
