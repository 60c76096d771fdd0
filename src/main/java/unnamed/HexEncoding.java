/*
 * Hex codec over a 16-character alphabet. Each byte becomes two characters, high nibble first, and
 * decoding joins character pairs back into bytes.
 */
package unnamed;

import java.io.IOException;

public final class HexEncoding extends BaseEncoding {
    public final char[] hexDigits;

    public HexEncoding(Alphabet alphabet) {
        super(alphabet, null);
        // Entries 0 to 255 hold each byte's high-nibble character and entries 256 to 511 its
        // low-nibble character. For example, byte 0xAB reads chars[10] at index 171 and chars[11]
        // at index 427.
        this.hexDigits = new char[512];
        Assertions.checkArgument(alphabet.chars.length == 16);
        for (int i = 0; i < 256; i++) {
            this.hexDigits[i] = alphabet.chars[i >>> 4];
            this.hexDigits[i | 256] = alphabet.chars[i & 15];
        }
    }

    @Override
    public final void encodeTo(StringBuilder target, byte[] bytes, int len) throws IOException {
        // len must lie within bytes, and only the first len bytes are encoded.
        Assertions.checkPositionIndexes(0, len, bytes.length);
        for (int i = 0; i < len; i++) {
            int b = bytes[i] & 255;
            target.append(this.hexDigits[b]);
            target.append(this.hexDigits[b | 256]);
        }
    }

    @Override
    public final int decodeTo(byte[] target, CharSequence chars) throws DecodingException {
        // Odd lengths are rejected, and target must hold at least length / 2 bytes.
        if (chars.length() % 2 == 1) {
            throw new DecodingException("Invalid input length " + chars.length());
        }
        int bytesWritten = 0;
        for (int i = 0; i < chars.length(); i += 2) {
            target[bytesWritten] = (byte) ((this.alphabet.decode(chars.charAt(i)) << 4) | this.alphabet.decode(chars.charAt(i + 1)));
            bytesWritten++;
        }
        return bytesWritten;
    }

    @Override
    public final BaseEncoding newInstance(Alphabet alphabet, Character padChar) {
        return new HexEncoding(alphabet);
    }
}
