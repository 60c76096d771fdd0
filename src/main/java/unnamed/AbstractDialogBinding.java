/*
 * Holds the views of a dialog layout with two input rows: positive and negative buttons, two row
 * containers and two clearable text inputs. All are received ready-made and kept as final fields,
 * so callers reach them directly.
 */
package unnamed;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import mitador.hikingtrailhk.ClearableEditText;

public abstract class AbstractDialogBinding extends BindingInflater {

	public static final int NONE = 0;

	public final Button positiveButton;
	public final Button negativeButton;
	public final LinearLayout firstRow;
	public final LinearLayout secondRow;
	public final ClearableEditText firstInput;
	public final ClearableEditText secondInput;

	public AbstractDialogBinding(View view, Button positiveButton, Button negativeButton, LinearLayout firstRow, LinearLayout secondRow, ClearableEditText firstInput, ClearableEditText secondInput) {
		// The root view goes to the parent with null as the first argument and NONE (zero) as the
		// third; the six child views are only stored here.
		super(null, view, NONE);
		this.positiveButton = positiveButton;
		this.negativeButton = negativeButton;
		this.firstRow = firstRow;
		this.secondRow = secondRow;
		this.firstInput = firstInput;
		this.secondInput = secondInput;
	}
}
