package unnamed;

/**
 * One EXIF value as the platform's ExifInterface gives it: a number, or a rational as "n/d".
 */
public final class ExifTag {
    public final String value;

    public ExifTag(String value) {
        this.value = value;
    }

    /**
     * "1234/10" gives 123.4. Text that is no number throws NumberFormatException.
     */
    public final double asDouble() {
        int slash = value.indexOf('/');
        if (slash < 0) {
            return Double.parseDouble(value.trim());
        }
        return Double.parseDouble(value.substring(0, slash).trim()) / Double.parseDouble(value.substring(slash + 1).trim());
    }

    public final int asInt() {
        return Integer.parseInt(value.trim());
    }
}
