/*
 * Holds the save-record dialog's views: a subclass passes them to the constructor, which stores
 * them in final fields, so callers reach the name field, the length text and both check boxes
 * directly. The root goes to BindingInflater with null and 0.
 */
package unnamed;

import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import mitador.hikingtrailhk.ClearableEditText;

/**
 * The views of the save-record dialog (save_record_dialog_view): the trail's name, the record's
 * length, and the two choices.
 */
public abstract class AbstractSettingsBinding extends BindingInflater {
    public final CheckBox clearRecordCheckBox;
    public final CheckBox simplifyRouteCheckBox;
    public final TextView trailLength;
    public final ClearableEditText trailNameEditText;

    public AbstractSettingsBinding(View root, CheckBox clearRecordCheckBox, CheckBox simplifyRouteCheckBox,
            TextView trailLength, ClearableEditText trailNameEditText) {
        super(null, root, 0);
        this.clearRecordCheckBox = clearRecordCheckBox;
        this.simplifyRouteCheckBox = simplifyRouteCheckBox;
        this.trailLength = trailLength;
        this.trailNameEditText = trailNameEditText;
    }
}
