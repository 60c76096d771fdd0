// Stand-in for an unidentified Room helper that turns the ids a generated query read into its result: plain.
package unnamed;

public class Clock2 {
    public static Object fromIntList(IntList ids) {
        return ids;
    }
    public static void checkBuilderRequirement(java.lang.Object a0, java.lang.Class a1) {
    }
    static java.lang.Object instance;
    public static void requireNonNull(unnamed.EventSink a0) {
    }
    public long nanoTime() {
        return 0;
    }
    public static void release(unnamed.Result a0) {
    }
    public static void checkBuilderRequirement(unnamed.PolicySource a0, java.lang.Class a1) {
    }
}
