// Stand-in for an unidentified library internal (mostly Google Mobile Ads) named by the library branches of ApiHelper: plain, only the members they use.
package unnamed;

public class GeneratedMessageLite {
    public Object unknownFields;
}
