/*
 * Mutable holder whose single public field points to a replaceable StringPair.
 */
package unnamed;

public final class ObjectHolder {

    public StringPair delegate;
}
