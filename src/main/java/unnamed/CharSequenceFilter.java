package unnamed;

public interface CharSequenceFilter {

    Object getValue();

    /**
     * @param text      The text being processed.
     * @param start     The start offset in text.
     * @param end       The end offset in text.
     * @param lastEntry The matched entry.
     */
    boolean accept(CharSequence text, int start, int end, androidx.emoji2.text.EmojiMetadata lastEntry);
}
