// Stand-in for an unidentified library internal (coroutines, ads, Tink) named by the library branches of SharedUtils: plain, only the members they use.
package unnamed;

public class IndexHolder {
    public Object[] keys;
    public Object[] slots;
    public IndexHolder(int a0, kotlin.coroutines.CoroutineContext a1) {}
}
