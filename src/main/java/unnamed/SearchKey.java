package unnamed;

import java.nio.charset.StandardCharsets;

/**
 * A key looked up in a name tree. Keys are ordered as Strings.
 */
public final class SearchKey {
    public final String text;

    public SearchKey(String text) {
        this.text = text;
    }

    /**
     * This key against the UTF-8 key stored in length bytes at offset: negative, 0 or positive.
     */
    public final int compareTo(byte[] data, int offset, int length) {
        return text.compareTo(new String(data, offset, length, StandardCharsets.UTF_8));
    }
}
