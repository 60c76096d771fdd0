/*
 * When the trail categories change, refills the category spinner's adapter with the fixed options
 * and the loaded categories, then selects the previous choice again where it still exists.
 */
package unnamed;

import android.widget.ArrayAdapter;

import java.io.IOException;

/**
 * Follows the trail categories under the trail list: when they change, the category filter gets
 * the new list and keeps its choice where it still exists.
 */
public final class CategorySelectionListener implements ObservableValue.Observer {
    public final TrailSelectionDialogFragment dialog;

    public CategorySelectionListener(TrailSelectionDialogFragment dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onChanged(Object value) {
        TrailSelectionDialogFragment dialog = this.dialog;
        // Before the category adapter exists there is nothing to refill.
        if (dialog.categoryAdapter == null) {
            return;
        }
        // The choice is read before clear empties the adapter.
        Object selected = dialog.binding.categorySpinner.getSelectedItem();
        ArrayAdapter<StringPair2> adapter = dialog.categoryAdapter;
        // Changes are not announced one by one; notifyDataSetChanged below announces them once.
        adapter.setNotifyOnChange(false);
        adapter.clear();
        // The select-category option is always position 0.
        adapter.add(dialog.selectCategoryOption);
        try {
            adapter.addAll(dialog.appContext.taskLoader.getCategories(false));
        } catch (IOException e) {
            // When loading fails, the list keeps only the fixed options.
            Logger2.e("Exception caught", e);
        }
        if (dialog.appContext.taskLoader.hasUncategorized) {
            adapter.add(dialog.uncategorizedOption);
        }
        adapter.notifyDataSetChanged();
        // A choice that is no longer listed gives -1 and falls back to position 0.
        int index = dialog.categories.indexOf(selected);
        dialog.binding.categorySpinner.setSelection(index < 0 ? 0 : index);
    }
}
