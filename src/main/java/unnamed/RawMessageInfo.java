/*
 * Holds a message's schema, its encoded info string and its object table, and decodes a flags
 * value from the string's leading characters. getSyntax derives the syntax from those flags.
 */
package unnamed;

public final class RawMessageInfo {
    public final BaseMessage schema;
    public final String encodedInfo;
    public final Object[] objects;
    public final int flags;

    public RawMessageInfo(final BaseMessage schema, final String encodedInfo, final Object[] objects) {
        this.schema = schema;
        this.encodedInfo = encodedInfo;
        this.objects = objects;
        final char char1 = encodedInfo.charAt(0);
        // A first character below 0xD800 is the whole flags value.
        if (char1 < '\ud800') {
            this.flags = char1;
            return;
        }
        // Flags spanning several chars carry 13 bits per char
        int value = char1 & 0x1fff;
        int i = 1;
        int n = 13;
        char char3;
        while (true) {
            final int n2 = i + 1;
            char3 = encodedInfo.charAt(i);
            if (char3 < '\ud800') {
                break;
            }
            value |= (char3 & 0x1fff) << n;
            n += 13;
            i = n2;
        }
        // The terminating character supplies the top bits. For characters 0xE005 then 0x0002,
        // value is 5 and the result is 5 | 2 << 13 = 16389.
        this.flags = value | char3 << n;
    }

    public final int getSyntax() {
        final int flags = this.flags;
        // Bit 0 set gives 1; otherwise bit 2 set gives 3; otherwise the result is 2.
        if ((flags & 0x1) != 0x0) {
            return 1;
        }
        if ((flags & 0x4) == 0x4) {
            return 3;
        }
        return 2;
    }
}
