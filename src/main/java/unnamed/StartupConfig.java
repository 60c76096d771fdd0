/*
 * Defines a zero constant; loading the class also logs the default parse context.
 */
package unnamed;

public final class StartupConfig {

    public static final int DEFAULT_VALUE;

    static {
        DEFAULT_VALUE = 0;
        LogUtils.log(ParseContext.defaultInstance);
    }
}
