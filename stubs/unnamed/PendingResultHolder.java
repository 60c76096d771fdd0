// Stand-in for the Google Mobile Ads holder whose pending result ResponseHandler.persistFlags waits on (not served): plain.
package unnamed;

public interface PendingResultHolder {
    ListenableResult getResult();
}
