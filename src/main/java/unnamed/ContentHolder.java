/*
 * Pending task holding one Content: release drops it, and describe returns its text, or an empty
 * string once it has been released.
 */
package unnamed;

public final class ContentHolder extends PendingTask {
    public Content content;

    @Override
    public final void release() {
        content = null;
    }

    @Override
    public final String describe() {
        Content content = this.content;

        if (content == null) {
            return "";
        }

        return content.toString();
    }
}
