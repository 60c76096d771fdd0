/*
 * Looks up the dialog's six views from the inflated root once, in the constructor, and tags the
 * root with this binding. Nothing is bound afterwards, so executeBindings is empty and
 * hasPendingBindings is always false.
 */
package unnamed;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import mitador.hikingtrailhk.R;

/**
 * The binding of layout trail_metadata_edit_dialog_view: name, description, the category rows
 * (CategoryItemView) and link rows (TrailLinkItemView) with their add buttons.
 */
public final class TrailMetadataEditDialogViewBinding extends BindingInflater {
    public static final SparseIntArray viewsWithIds = new SparseIntArray();

    static {
        // Each id's number is its slot in the array that mapBindings returns.
        viewsWithIds.put(R.id.trail_name, 1);
        viewsWithIds.put(R.id.trail_description, 2);
        viewsWithIds.put(R.id.trail_category_list, 3);
        viewsWithIds.put(R.id.add_trail_category_button, 4);
        viewsWithIds.put(R.id.trail_link_list, 5);
        viewsWithIds.put(R.id.add_trail_link_button, 6);
    }

    public final EditText nameText;
    public final EditText descriptionText;
    public final LinearLayout categoryList;
    public final Button addCategoryButton;
    public final LinearLayout linkList;
    public final Button addLinkButton;

    public TrailMetadataEditDialogViewBinding(View root) {
        super(null, root, 0);
        // The array is sized 7, one past the highest slot, 6; slot 0 is not read.
        Object[] views = mapBindings(root, 7, viewsWithIds);
        nameText = (EditText) views[1];
        descriptionText = (EditText) views[2];
        categoryList = (LinearLayout) views[3];
        addCategoryButton = (Button) views[4];
        linkList = (LinearLayout) views[5];
        addLinkButton = (Button) views[6];
        // A keyed tag, separate from the root's plain tag, from which this binding can be fetched
        // for the view.
        root.setTag(R.id.dataBinding, this);
    }

    @Override
    public final void executeBindings() {
    }

    @Override
    public final boolean hasPendingBindings() {
        return false;
    }
}
