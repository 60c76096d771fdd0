/*
 * Derives the major Java version from java.version once, at class load. "1.8.0_292" gives 8,
 * "17.0.2" gives 17, and "17-ea" fails the split parse but gives 17 from its leading digits. A
 * version with no leading digits falls back to 6.
 */
package unnamed;

public abstract class JavaVersion
{
	public static final int majorVersion;

	static {
		final String version = System.getProperty("java.version");
		int major;
		try {
			final String[] parts = version.split("[._]");
			major = Integer.parseInt(parts[0]);
			if (major == 1 && parts.length > 1) {
				major = Integer.parseInt(parts[1]);
			}
		}
		catch (NumberFormatException e) {
			major = -1;
		}
		if (major == -1) {
			major = -1;
			try {
				final StringBuilder digits = new StringBuilder();
				for (int i = 0; i < version.length(); i++) {
					final char c = version.charAt(i);
					if (!Character.isDigit(c)) {
						break;
					}
					digits.append(c);
				}
				major = Integer.parseInt(digits.toString());
			}
			catch (NumberFormatException ignored) {}
		}
		if (major == -1) {
			major = 6;
		}
		majorVersion = major;
	}
}
