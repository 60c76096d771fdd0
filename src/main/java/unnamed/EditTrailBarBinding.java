/*
 * Holds the views of the editor bar layout. mapBindings finds them once, when the binding is made
 * from the inflated roots, and viewsWithIds maps each view id to a slot in the returned array. The
 * constructor casts each slot to its widget type and requests the first rebind. The layout has no
 * bound variables, so dirtyFlags only records whether that first rebind has run. The wide variant
 * reuses this table and constructor, so both layouts must hold the same ids with the same widget
 * types.
 */
package unnamed;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import mitador.hikingtrailhk.R;

/**
 * Binding of edit_trail_bar, the trail editor's bar: the trail name, the tool buttons, the
 * history buttons and the tool description.
 */
public class EditTrailBarBinding extends BindingInflater {
    public static final int layoutId = R.layout.edit_trail_bar;
    /**
     * Slots run from 1 to 16; each id must map to a distinct slot that the constructor reads back.
     */
    public static final SparseIntArray viewsWithIds = new SparseIntArray();

    static {
        viewsWithIds.put(R.id.close_button, 1);
        viewsWithIds.put(R.id.trail_name_text, 2);
        viewsWithIds.put(R.id.undo_button, 3);
        viewsWithIds.put(R.id.redo_button, 4);
        viewsWithIds.put(R.id.save_button, 5);
        viewsWithIds.put(R.id.done_button, 6);
        viewsWithIds.put(R.id.selection_tool_button, 7);
        viewsWithIds.put(R.id.waypoint_tool_button, 8);
        viewsWithIds.put(R.id.snapped_path_tool_button, 9);
        viewsWithIds.put(R.id.simplified_path_tool_button, 10);
        viewsWithIds.put(R.id.path_cutter_tool_button, 11);
        viewsWithIds.put(R.id.insert_button, 12);
        viewsWithIds.put(R.id.move_button, 13);
        viewsWithIds.put(R.id.delete_button, 14);
        viewsWithIds.put(R.id.reverse_button, 15);
        viewsWithIds.put(R.id.tool_description_text, 16);
    }

    public final ImageButton closeButton;
    public final TextView trailNameText;
    public final ImageButton undoButton;
    public final ImageButton redoButton;
    public final ImageButton saveButton;
    public final ImageButton doneButton;
    public final ImageButton selectionToolButton;
    public final ImageButton waypointToolButton;
    public final ImageButton snappedPathToolButton;
    public final ImageButton simplifiedPathToolButton;
    public final ImageButton pathCutterToolButton;
    public final ImageButton insertButton;
    public final ImageButton moveButton;
    public final ImageButton deleteButton;
    public final ImageButton reverseButton;
    public final TextView toolDescriptionText;
    public long dirtyFlags;

    public EditTrailBarBinding(View[] roots) {
        // 17 is the array size, one more than the highest slot, and must grow if a view is added
        // to the table.
        this(roots, BindingInflater.mapBindings(roots, 17, viewsWithIds));
    }

    private EditTrailBarBinding(View[] roots, Object[] views) {
        super(null, roots[0], 0);
        // Each cast must match the view's type in the layout, or construction throws
        // ClassCastException.
        closeButton = (ImageButton) views[1];
        trailNameText = (TextView) views[2];
        undoButton = (ImageButton) views[3];
        redoButton = (ImageButton) views[4];
        saveButton = (ImageButton) views[5];
        doneButton = (ImageButton) views[6];
        selectionToolButton = (ImageButton) views[7];
        waypointToolButton = (ImageButton) views[8];
        snappedPathToolButton = (ImageButton) views[9];
        simplifiedPathToolButton = (ImageButton) views[10];
        pathCutterToolButton = (ImageButton) views[11];
        insertButton = (ImageButton) views[12];
        moveButton = (ImageButton) views[13];
        deleteButton = (ImageButton) views[14];
        reverseButton = (ImageButton) views[15];
        toolDescriptionText = (TextView) views[16];
        roots[0].setTag(null);
        setRootTag(roots);
        // Starts at 1 so hasPendingBindings reports true until executeBindings runs after
        // requestRebind.
        dirtyFlags = 1L;
        requestRebind();
    }

    /**
     * Synchronized with hasPendingBindings, so the flag is cleared and read under the same lock.
     */
    @Override
    public final synchronized void executeBindings() {
        // The layout has no variables, so a rebind only clears the pending flag.
        dirtyFlags = 0L;
    }

    @Override
    public final synchronized boolean hasPendingBindings() {
        return dirtyFlags != 0L;
    }
}
