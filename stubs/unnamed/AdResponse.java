// Stand-in for an unidentified library internal (mostly Google Mobile Ads) named by the library branches of TaggedHolder: plain, only the members they use.
package unnamed;

public interface AdResponse extends android.os.Parcelable {
    android.os.Parcelable.Creator CREATOR = null;
    java.lang.Object binder = null;
}
