/*
 * Encodes at most one value, a string or a boolean sent as int 1 or 0, into the shared writer with
 * the current context and cachedFlag; a second value on the same instance throws cw.
 */
package unnamed;

import java.io.IOException;

public final class EncoderContextImpl implements pj1 {
    public final ObjectEncoderWriter writer;
    public uz context;
    /**
     * Set by the first encode call and never cleared by either encode method, so one instance
     * carries a single value.
     */
    public boolean valueEncoded = false;
    public boolean cachedFlag = false;

    public EncoderContextImpl(ObjectEncoderWriter writer) {
        this.writer = writer;
    }

    @Override
    public final pj1 b(String str) throws IOException {
        if (this.valueEncoded) throw new cw("Cannot encode a second value in the ValueEncoderContext");
        this.valueEncoded = true;
        this.writer.writeStringValue(this.context, str, this.cachedFlag);
        return this;
    }

    @Override
    public final pj1 c(boolean booleanValue) throws IOException {
        if (this.valueEncoded) throw new cw("Cannot encode a second value in the ValueEncoderContext");
        this.valueEncoded = true;
        this.writer.writeIntValue(this.context, booleanValue ? 1 : 0, this.cachedFlag);
        return this;
    }
}
