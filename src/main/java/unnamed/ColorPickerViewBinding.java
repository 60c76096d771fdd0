/*
 * Binds the colour dialog's layout: mapBindings fills a three-slot array, the ids in viewsWithIds
 * pick slots 1 and 2, and those become the picker and the change-all check box.
 */
package unnamed;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.CheckBox;

import mitador.hikingtrailhk.ColorPickerView;
import mitador.hikingtrailhk.R;

/**
 * Views of the colour dialog (layout color_picker_view).
 */
public final class ColorPickerViewBinding extends BindingInflater {
    /**
     * Maps a view id to its slot in the array mapBindings returns; the size 3 passed there covers
     * slots 0 to 2.
     */
    public static final SparseIntArray viewsWithIds = new SparseIntArray();

    static {
        viewsWithIds.put(R.id.color_picker, 1);
        viewsWithIds.put(R.id.change_all_check_box, 2);
    }

    public final ColorPickerView colorPicker;
    public final CheckBox changeAllCheckBox;

    public ColorPickerViewBinding(View root) {
        this(root, BindingInflater.mapBindings(root, 3, viewsWithIds));
    }

    private ColorPickerViewBinding(View root, Object[] bindings) {
        super(null, root, 0);
        colorPicker = (ColorPickerView) bindings[1];
        changeAllCheckBox = (CheckBox) bindings[2];
        ((View) bindings[0]).setTag(null);
        // Tagging the root under dataBinding lets this binding be found from the view.
        root.setTag(R.id.dataBinding, this);
    }

    /**
     * The layout binds no variables, so there is nothing to write and never anything pending.
     */
    @Override
    public final void executeBindings() {
    }

    @Override
    public final boolean hasPendingBindings() {
        return false;
    }
}
