// Stand-in for the Google Mobile Ads settable future (not served): plain.
package unnamed;

public interface ResultFuture extends AbstractResultFuture {
    default void addListener(java.lang.Object a0, java.lang.Object a1) {
    }
}
