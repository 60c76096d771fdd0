// Stand-in for the Google Mobile Ads load failure (not served): plain.
package unnamed;

public class LoadException extends Exception {
    public boolean retryable;
}
