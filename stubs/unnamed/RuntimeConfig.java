// Stand-in for the Google Mobile Ads parcelable that the ads-exhausted callback sends (not served): plain.
package unnamed;

public interface RuntimeConfig extends android.os.Parcelable {
}
