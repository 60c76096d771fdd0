// Stand-in for an unidentified library internal (coroutines, ads, Tink) named by the library branches of SharedUtils: plain, only the members they use.
package unnamed;

public class FieldMap {
    public boolean mutable;
    public void ensureMutable() {}
    public FieldMap mutableCopy() { return null; }
    public void putAll(java.util.AbstractMap a0) {}
}
