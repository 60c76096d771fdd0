/*
 * Checks that an ad response carries the view its mode needs and, if so, returns the
 * VideoViewSource given at construction as the result. Otherwise it throws AdException with code
 * 1.
 */
package unnamed;

public final class AdResponseResolver implements ResponseParser {

    /*
     * 0: image ad response
     * 1: html5 ad response
     */
    public final byte resolveMode;
    public final VideoViewSource videoViewSource;

    public AdResponseResolver(VideoViewSource videoViewSource, byte resolveMode) {
        this.resolveMode = resolveMode;
        this.videoViewSource = videoViewSource;
    }

    @Override
    public final AdResult parse(Object response) throws AdException {
        VideoViewSource parser = this.videoViewSource;
        Engine engine = (Engine) response;
        switch (resolveMode) {
            case 0:
                if (engine == null)
                    throw new AdException(1, "Retrieve Web View from image ad response failed.");

                return parser;

            default:
                // With VIDEO_SUPPORTED on, any non-null engine passes. With it off, the engine
                // must also return a non-null video view.
                if (engine != null && ((Boolean) ConfigHolder.instance.flagStore.get(FlagKeys.VIDEO_SUPPORTED) || engine.getVideoView() != null)) return parser;

                throw new AdException(1, "Retrieve video view in html5 ad response failed.");
        }
    }
}
