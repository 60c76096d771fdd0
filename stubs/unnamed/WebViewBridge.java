// Stand-in for an unidentified library internal (mostly Google Mobile Ads) named by the library branches of ResponseHandler: plain, only the members they use.
package unnamed;

public interface WebViewBridge {
    android.os.Parcel obtainParcel();
    void send(android.os.Parcel a0, int a1);
}
