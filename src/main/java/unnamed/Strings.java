/*
 * Joins strings in order with no separator; a null part adds the text null.
 */
package unnamed;

/**
 * String joining helpers.
 */
public final class Strings {
    public static String concat(String... parts) {
        StringBuilder builder = new StringBuilder();
        for (String part : parts) {
            builder.append(part);
        }
        return builder.toString();
    }
}
