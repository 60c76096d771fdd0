// Stand-in for an unidentified library internal (mostly Google Mobile Ads) named by the library branches of SharedIdentityHolder: plain, only the members they use.
package unnamed;

public class VideoSession {
    public Settings settings;

    public static class Settings {
        public VideoController controller;
    }
}
