// Stand-in for the Google Mobile Ads click source that WorkerTask kind 5 hands to the click pinger (not served): plain.
package unnamed;

public interface ClickSource {
}
