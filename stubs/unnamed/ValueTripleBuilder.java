// Stand-in for the builder that ValueTriple copies (an unidentified Google Mobile Ads internal): plain.
package unnamed;

public class ValueTripleBuilder {
    public long timeoutMs;
    public float ratio;
    public long deadlineMs;
}
