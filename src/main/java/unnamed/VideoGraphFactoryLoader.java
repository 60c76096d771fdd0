/*
 * Creates a media3 SingleInputVideoGraph factory by reflection, passing its own StartupConfig, and
 * calls createVideoGraph on the result.
 */
package unnamed;

public final class VideoGraphFactoryLoader {
    public final StartupConfig graphArgs = new StartupConfig();

    // Instantiates the media3 factory by reflection and delegates to it.
    public final void createVideoGraph() {
        VideoGraphFactoryLoader factory;
        try {
            factory = (VideoGraphFactoryLoader) Class.forName("androidx.media3.effect.SingleInputVideoGraph$Factory").getConstructor(StartupConfig.class).newInstance(graphArgs);
        } catch (Exception e) {
            // Any reflective failure, such as a missing class or constructor, is rethrown
            // unchecked with the cause attached.
            throw new IllegalStateException(e);
        }
        factory.createVideoGraph();
    }
}
