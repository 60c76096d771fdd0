/*
 * Holds a comment metadata frame under the id "COMM", made of a language, a description and an
 * optional text. Equality and hashing use all three values, and toString renders them as "id:
 * language=..., description=..., text=...".
 */
package unnamed;

import java.util.Objects;

public final class CommentFrame extends MetadataFrame {
    public final String description;
    public final String language;
    public final String text;

    public CommentFrame(String language, String description, String text) {
        super("COMM");
        this.language = language;
        this.description = description;
        this.text = text;
    }

    @Override
    public final boolean equals(Object obj) {
        if(this == obj) {
            return true;
        }

        if(obj == null || CommentFrame.class != obj.getClass()) {
            return false;
        }

        CommentFrame other = (CommentFrame)obj;
        // Language and description are compared with equals, so both must be non-null here; text
        // may be null and is compared with Objects.equals.
        return this.description.equals(other.description) && this.language.equals(other.language) && Objects.equals(this.text, other.text) ? true : false;
    }

    @Override
    public final int hashCode() {
        int result = (this.language.hashCode() + 527) * 31;
        result = (result + this.description.hashCode()) * 31;
        String text = this.text;
        // A null text contributes 0, which matches equals, where two null texts compare equal.
        int textHash = text != null ? text.hashCode() : 0;
        return textHash + result;
    }

    @Override
    public final String toString() {
        String id = this.id;
        int idLength = id.length();
        String text = this.text;
        int textLength = String.valueOf(text).length();
        String language = this.language;
        // The constants 11, 14 and 7 are the lengths of the three literal separators; a null text
        // is printed as "null", so String.valueOf gives it length 4.
        int capacity = language.length() + (idLength + 11) + 14;
        String description = this.description;
        capacity = description.length() + capacity + 7 + textLength;
        StringBuilder builder = new StringBuilder(capacity);
        StringUtil.appendAll(builder, id, ": language=", language, ", description=");
        return StringUtil.appendAndBuild(builder, description, ", text=", text);
    }
}
