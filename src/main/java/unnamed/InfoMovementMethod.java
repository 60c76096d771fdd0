package unnamed;

import android.text.method.LinkMovementMethod;

/**
 * Lets the links in the info panel's texts be tapped. One instance serves every info view.
 */
public final class InfoMovementMethod extends LinkMovementMethod {
    public static InfoMovementMethod instance;
}
