/*
 * Immutable name/value pair with value equality. Equality uses TextUtils.equals, so two null names
 * match, and requires the exact Header class. hashCode mixes the fields as name*31+value, counting
 * null as 0, which agrees with equals.
 */
package unnamed;

import android.text.TextUtils;

public final class Header {

    public final String name;

    public final String value;

    public Header(String name, String value) {
        super();
        this.name = name;
        this.value = value;
    }

    @Override
    public final boolean equals(Object obj) {
        boolean equals;
        if (this == obj) {
            return true;
        }
        if (obj != null && Header.class == obj.getClass()) {
            Header other = (Header) obj;
            equals = (TextUtils.equals(this.name, other.name) && TextUtils.equals(this.value, other.value)) ? true : false;
        } else {
            equals = false;
        }
        return equals;
    }

    @Override
    public final int hashCode() {
        return ((this.name == null ? 0 : this.name.hashCode()) * 31) + (this.value == null ? 0 : this.value.hashCode());
    }

    @Override
    public final String toString() {
        String str = this.name;
        String str2 = this.value;
        // The capacity is 12 characters for "Header[name=" plus 7 for ",value=" (19), plus 1 for
        // "]", plus both field lengths; String.valueOf makes a null field count as the 4
        // characters of "null".
        StringBuilder builder = new StringBuilder(String.valueOf(str).length() + 19 + String.valueOf(str2).length() + 1);
        builder.append("Header[name=").append(str).append(",value=").append(str2);
        return builder.append("]").toString();
    }
}
