// Stand-in for an unidentified library internal (mostly Google Mobile Ads) named by the library branches of ItemSelectionManager: plain, only the members they use.
package unnamed;

public class AesHmacParameters {
    public AesHmacParameters(Integer a0, Integer a1, Integer a2, Integer a3, OutputVariant a4, HashAlgorithm a5) {}
}
