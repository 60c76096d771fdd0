// Stand-in for the fragment state that a fragment runnable copied into DispatchRunnable reads (Fragment keeps its view field package-private): plain.
package unnamed;

public abstract class FragmentViewHost {
    public Object view;

    public abstract void onViewAvailable();
}
