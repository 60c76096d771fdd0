/*
 * Checked exception that only carries a detail message, passed to Exception.
 */
package unnamed;

public final class ProcessingException2 extends Exception {

    public ProcessingException2(String detailMessage) {
        super(detailMessage);
    }
}
