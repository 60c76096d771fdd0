// Stand-in for an unidentified library text type that ApiHelper's isInstance tests for: plain.
package unnamed;

public interface FormattedText extends CharSequence {
}
