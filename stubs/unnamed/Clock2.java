// Stand-in for an unidentified Room helper that turns the ids a generated query read into its result: plain.
package unnamed;

public final class Clock2 {
    public static Object fromIntList(IntList ids) {
        return ids;
    }
}
