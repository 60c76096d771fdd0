/*
 * Horizontal row that inflates a category layout and fills a spinner with a placeholder entry
 * followed by the categories from the app's task loader. Callers read or set the selection by
 * category id. Saved state wraps the spinner's state and the parent's state in a Bundle. The
 * dispatch overrides stop child views from saving or restoring on their own, so the selection
 * travels only through that Bundle.
 */
package unnamed;

import androidx.appcompat.app.AppCompatActivity;

import android.os.Bundle;
import android.os.Parcelable;
import android.util.SparseArray;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import java.io.IOException;
import java.util.ArrayList;

import mitador.hikingtrailhk.MyApplication;
import mitador.hikingtrailhk.R;

public final class CategoryItemView extends LinearLayout {
    public final ArrayList categories;
    public final TextView categoryLabel;
    public final Spinner categorySpinner;

    public CategoryItemView(AppCompatActivity baseMapActivity, int id) {
        super(baseMapActivity, null);
        setOrientation(LinearLayout.HORIZONTAL);
        View.inflate(baseMapActivity, R.layout.trail_metadata_category_item, this);
        this.categoryLabel = (TextView) findViewWithTag("trail_category_label");
        this.categorySpinner = (Spinner) findViewWithTag("trail_category");
        AppContext appContext = MyApplication.appContext;
        ArrayList arrayList = new ArrayList();
        this.categories = arrayList;
        // Index 0 is a placeholder with a null id, so getCategoryId returns null until a real
        // category is chosen, and setCategoryId falls back to it.
        arrayList.add(new StringPair2(null, baseMapActivity.getString(R.string.select_category_option)));
        try {
            // If loading throws IOException, the spinner still shows the placeholder on its own.
            arrayList.addAll(appContext.taskLoader.getCategories(false));
        } catch (IOException ignored) {
        }
        this.categorySpinner.setAdapter(new ArrayAdapter(baseMapActivity, android.R.layout.simple_spinner_item, arrayList));
        setId(id);
        // -2 is WRAP_CONTENT for both width and height.
        setLayoutParams(new LinearLayout.LayoutParams(-2, -2));
    }

    @Override
    public final void dispatchRestoreInstanceState(SparseArray sparseArray) {
        // Restores only this view's own state; the spinner is restored through
        // onRestoreInstanceState instead, from the Bundle.
        dispatchThawSelfOnly(sparseArray);
    }

    @Override
    public final void dispatchSaveInstanceState(SparseArray sparseArray) {
        dispatchFreezeSelfOnly(sparseArray);
    }

    public String getCategoryId() {
        // The cast assumes every spinner item is a StringPair2, which holds because the adapter is
        // built only from the categories list.
        return ((StringPair2) this.categorySpinner.getSelectedItem()).first;
    }

    @Override
    public final void onRestoreInstanceState(Parcelable parcelable) {
        if (parcelable instanceof Bundle) {
            Bundle bundle = (Bundle) parcelable;
            this.categorySpinner.onRestoreInstanceState(bundle.getParcelable("trailCategory"));
            // Unwraps the parent's state so LinearLayout gets back what it saved; a state that is
            // not a Bundle is passed through unchanged.
            parcelable = bundle.getParcelable("instanceState");
        }
        super.onRestoreInstanceState(parcelable);
    }

    @Override
    public final Parcelable onSaveInstanceState() {
        Bundle bundle = new Bundle();
        bundle.putParcelable("instanceState", super.onSaveInstanceState());
        bundle.putParcelable("trailCategory", this.categorySpinner.onSaveInstanceState());
        return bundle;
    }

    public void setCategoryId(String str) {
        int index = 0;
        while (true) {
            ArrayList arrayList = this.categories;
            if (index >= arrayList.size()) {
                this.categorySpinner.setSelection(0);
                return;
            } else if (GeoUtils.objectsEqual(str, ((StringPair2) arrayList.get(index)).first)) {
                this.categorySpinner.setSelection(index);
                return;
            } else {
                index++;
            }
        }
    }
}
