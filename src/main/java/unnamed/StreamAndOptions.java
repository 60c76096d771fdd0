/*
 * Holds an InputStream together with the StreamingResponse options that go with it, in final
 * fields.
 */
package unnamed;

import java.io.InputStream;

public final class StreamAndOptions {
  public final InputStream stream;
  public final StreamingResponse options;

  public StreamAndOptions(InputStream stream, StreamingResponse options) {
    this.stream = stream;
    this.options = options;
  }
}
