// Stand-in for an unidentified library internal (mostly Google Mobile Ads) named by the library branches of TaggedHolder: plain.
package unnamed;

public class QueueFullException extends RuntimeException {
}
