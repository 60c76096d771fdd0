/*
 * Wraps a playback source and relies entirely on PlaybackSourceWrapper's behavior.
 */
package unnamed;

public final class WrappedSource extends PlaybackSourceWrapper {

  public WrappedSource(PlaybackSource source) {
    super(source);
  }

}
