package unnamed;

import android.os.Handler;
import android.os.Looper;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import mitador.hikingtrailhk.R;

/**
 * The base of the app's layout binding classes, and the helper that inflates a layout and binds it
 * through ViewBinder.mapper (the data binding runtime is not part of this build).
 */
public abstract class BindingInflater {
    private static final Handler mainHandler = new Handler(Looper.getMainLooper());

    public final View root;

    public BindingInflater(Object bindingComponent, View root, int localFieldCount) {
        this.root = root;
    }

    /** Writes the binding's pending values to its views and clears the pending flags. */
    public abstract void executeBindings();

    public abstract boolean hasPendingBindings();

    /** Runs executeBindings later on the main thread, if anything is still pending then. */
    public void requestRebind() {
        mainHandler.post(() -> {
            if (hasPendingBindings()) {
                executeBindings();
            }
        });
    }

    /** Ties each root view of a layout with several roots to this binding. */
    public final void setRootTag(View[] roots) {
        for (View view : roots) {
            view.setTag(R.id.dataBinding, this);
        }
    }

    /**
     * Inflates a layout and builds its binding. When the layout is attached to the parent, the
     * views it added to the parent are bound.
     */
    public static BindingInflater inflate(LayoutInflater inflater, int layoutId, ViewGroup parent,
            boolean attachToParent, Object bindingComponent) {
        boolean attached = parent != null && attachToParent;
        int startChildren = attached ? parent.getChildCount() : 0;
        View view = inflater.inflate(layoutId, parent, attachToParent);
        if (attached) {
            return ViewBinder.bindToAddedViews(parent, startChildren, layoutId);
        }
        return ViewBinder.mapper.bindView(view, layoutId);
    }

    /**
     * Returns the layout's bound views by slot: a root tagged "layout/<name>_<n>" and a view tagged
     * "binding_<n>" go to slot n, any other view to the slot its id maps to.
     */
    public static Object[] mapBindings(View root, int count, SparseIntArray idToIndex) {
        Object[] bindings = new Object[count];
        collect(root, bindings, idToIndex, true);
        return bindings;
    }

    public static Object[] mapBindings(View[] roots, int count, SparseIntArray idToIndex) {
        Object[] bindings = new Object[count];
        for (View root : roots) {
            collect(root, bindings, idToIndex, true);
        }
        return bindings;
    }

    private static void collect(View view, Object[] bindings, SparseIntArray idToIndex, boolean isRoot) {
        int index = -1;
        if (view.getTag() instanceof String) {
            String tag = (String) view.getTag();
            if (isRoot && tag.startsWith("layout")) {
                index = slot(tag, tag.lastIndexOf('_') + 1);
            } else if (tag.startsWith("binding_")) {
                index = slot(tag, "binding_".length());
            }
        }
        if (index < 0 && idToIndex != null) {
            index = idToIndex.get(view.getId(), -1);
        }
        if (index >= 0 && index < bindings.length && bindings[index] == null) {
            bindings[index] = view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), bindings, idToIndex, false);
            }
        }
    }

    private static int slot(String tag, int start) {
        try {
            return Integer.parseInt(tag.substring(start));
        } catch (NumberFormatException e) {
            return -1;
        }
    }
}
