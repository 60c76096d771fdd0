// Stand-in for the Google Mobile Ads parcelable that the ads-exhausted callback sends (not served): plain.
package unnamed;

public interface RuntimeConfig extends android.os.Parcelable {
    unnamed.RuntimeSource source = null;
    int priority = 0;
    java.lang.Object name = null;
    java.lang.Object id = null;
    java.lang.Object enabled = null;
}
