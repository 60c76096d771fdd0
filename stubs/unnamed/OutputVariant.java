// Stand-in for an unidentified library internal (mostly Google Mobile Ads) named by the library branches of ItemSelectionManager: plain, only the members they use.
package unnamed;

public class OutputVariant {
    public static OutputVariant DEFAULT;
    static unnamed.OutputVariant defaultVariant;
}
