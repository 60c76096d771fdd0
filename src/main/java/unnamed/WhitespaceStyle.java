/*
 * Immutable whitespace settings; the constructor rejects a newline that contains anything but \r
 * and \n, or an indent that contains anything but spaces and tabs.
 */
package unnamed;

public final class WhitespaceStyle {
    public static final WhitespaceStyle DEFAULT = new WhitespaceStyle("", "", false);
    public final String newline;
    public final String indent;
    public final boolean preserveIndent;

    static {
        new WhitespaceStyle("\n", "  ", true);
    }

    public WhitespaceStyle(String newline, String indent, boolean preserveIndent) {
        if (!newline.matches("[\r\n]*")) {
            Log2.fail("Only combinations of \\n and \\r are allowed in newline.");
            // throw null stops construction even if the fail call returns, so an invalid style is
            // never built.
            throw null;
        }
        if (!indent.matches("[ \t]*")) {
            Log2.fail("Only combinations of spaces and tabs are allowed in indent.");
            throw null;
        }
        this.newline = newline;
        this.indent = indent;
        this.preserveIndent = preserveIndent;
    }
}
