// Stand-in for an unidentified library internal (mostly Google Mobile Ads) named by the library branches of TaggedHolder: plain.
package unnamed;

import java.util.NoSuchElementException;
import java.util.function.Supplier;

public class NoEntrySupplier {
    public static final Supplier<RuntimeException> b = NoSuchElementException::new;
}
