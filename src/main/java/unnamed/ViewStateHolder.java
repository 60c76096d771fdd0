package unnamed;

/**
 * Keeps the trail list's view state while its view is rebuilt, for example when the dialog is
 * opened again.
 */
public final class ViewStateHolder {
    public Object state;
}
