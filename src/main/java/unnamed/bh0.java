/*
 * Gates calls to android.util.Log by the level in i: a, d, f and b log at debug, info, warn and
 * error, and only when i is at most 3, 4, 5 or 6, matching Android's priority values. c() lazily
 * builds one shared instance at level 3 under the class lock, so it passes all four checks. The
 * byte h records which constructor made the object and chooses the target type in k_3. e builds a
 * log tag with a "WM-" prefix.
 */
package unnamed;

import android.util.Log;

public final class bh0 implements l93, zf3 {

    public final byte h;
    public byte i;
    public static bh0 j;

    public bh0(int level, byte mode) {
        this.h = mode;
        this.i = (byte) level;
    }

    public bh0(bh0 other) {
        this.h = 3;
        this.i = other.i;
    }

    public bh0(e35 source, int level, eb2 primary, eb2 secondary) {
        this.h = 4;
        this.i = (byte) level;
    }

    /**
     * This constructor leaves i at 0, which passes every level check.
     */
    public bh0() {
        this.h = 2;
    }

    public static synchronized bh0 c() {
        if (j == null) {
            j = new bh0(3, (byte) 0);
        }
        return j;
    }

    public final void a(String tag, String message, Throwable... throwables) {
        if (i <= 3) {
            // Only the first throwable goes to Log; any further ones are ignored.
            if (throwables.length >= 1) {
                Log.d(tag, message, throwables[0]);
            } else {
                Log.d(tag, message);
            }
        }
    }


    public final void b(String tag, String message, Throwable... throwables) {
        if (i <= 6) {
            if (throwables.length >= 1) {
                Log.e(tag, message, throwables[0]);
            } else {
                Log.e(tag, message);
            }
        }
    }


    public final void d(String tag, String message, Throwable... throwables) {
        if (i <= 4) {
            if (throwables.length >= 1) {
                Log.i(tag, message, throwables[0]);
            } else {
                Log.i(tag, message);
            }
        }
    }


    public final void f(String tag, String message, Throwable... throwables) {
        if (i <= 5) {
            if (throwables.length >= 1) {
                Log.w(tag, message, throwables[0]);
            } else {
                Log.w(tag, message);
            }
        }
    }

    @Override
    public final void k_3(Object obj) {
        // Mode 1 passes the level to v45.U0; every other mode, including 0, 2, 3 and 4, passes it
        // to f35.i.
        switch (this.h) {
            case 1:
                ((v45) obj).U0(i);
                return;
            default:
                ((f35) obj).i(this.i);
                return;
        }
    }

    public static String e(String className) {
        int tagLimit = 23;
        int classNameLimit = 20;
        int remainingLength = tagLimit - "WM-".length();
        StringBuilder tag = new StringBuilder(tagLimit);
        tag.append("WM-");
        // Tags are kept to 23 characters: a name of 20 or more characters is cut to its first 20,
        // so a 25-character name gives 3 + 20 = 23.
        if (className.length() >= classNameLimit) {
            tag.append(className.substring(0, remainingLength));
        } else {
            tag.append(className);
        }
        return tag.toString();
    }
}
