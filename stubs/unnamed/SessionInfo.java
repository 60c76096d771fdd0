// Stand-in for the Google Mobile Ads ad-pool session description (not served): plain.
package unnamed;

public class SessionInfo {
}
