// Stand-in for fragment's ListFragment as DispatchRunnable's copy of its focus runnable reads it (the list field is package-private): plain.
package unnamed;

public class ListHostFragment {
    public android.view.ViewGroup list;
}
