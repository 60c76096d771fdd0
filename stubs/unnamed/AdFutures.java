// Stand-in for the future helpers inside Google Mobile Ads (immediate, transform, catching ...) that the ads branches call: plain, no ad work runs here.
package unnamed;

public final class AdFutures {
    public static <T> T immediate(Object value) { return null; }
    public static <T> T immediateFuture(Object value) { return null; }
    public static <T> T transform(Object input, Object function, Object executor) { return null; }
    public static <T> T transformAsync(Object input, Object function, Object executor) { return null; }
    public static <T> T catching(Object input, Class<?> type, Object fallback, Object executor) { return null; }
    public static <T> T recover(Object input, Class<?> type, Object fallback, Object executor) { return null; }
    public static <T> T submit(Object priority, Object task, Object executor) { return null; }
    public static <T> T runAsync(Object task, Object executor) { return null; }
}
