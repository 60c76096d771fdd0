// Stand-in for media3's Assertions (media3 is not served), as the caption branch of SharedIdentityHolder calls it.
package unnamed;

public final class Checks {
    public static void checkArgument(boolean expression) {
        if (!expression) {
            throw new IllegalArgumentException();
        }
    }

    public static void checkArgumentFormat(boolean expression, String message, Object arg) {
        if (!expression) {
            throw new IllegalArgumentException(String.format(message, arg));
        }
    }
    public static void checkState(java.lang.String a0, boolean a1) {
    }
    public static void checkIndex(int a0, int a1) {
    }
    public static void check(boolean a0) {
    }
    public static void checkState(boolean a0) {
    }
}
